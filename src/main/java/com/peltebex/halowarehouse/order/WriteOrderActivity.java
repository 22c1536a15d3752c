/*
 * Builds the order-confirmation screen. It loads the user's address list, then the order preview
 * for the goods and list ids from the intent, shows the address header, goods rows and amount row,
 * and creates the order when the pay button is tapped. Data moves address list → preview → create,
 * with each response handled in onResultWithData by its action tag. The default address passes
 * through OrderAddressCache between the first two responses, and hasAddress records whether the
 * list has any entries. A receiver registered in initBundle and removed in onDestroy updates the
 * header or reloads everything when address broadcasts arrive.
 */
package com.peltebex.halowarehouse.order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseListActivity;
import com.peltebex.halowarehouse.order.bean.AddressBean;
import com.peltebex.halowarehouse.order.bean.CreateOrderBean;
import com.peltebex.halowarehouse.order.bean.OrderAddressBean;
import com.peltebex.halowarehouse.order.bean.WriteBean;
import com.peltebex.halowarehouse.order.util.OrderAdapterRegistry;
import com.peltebex.halowarehouse.session.ApiConfig;
import com.peltebex.halowarehouse.session.BroadcastManager;
import com.peltebex.halowarehouse.session.OrderAddressCache;
import com.peltebex.halowarehouse.usercenter.MyOrderActivity;

import java.util.ArrayList;
import java.util.List;

import library.util.ToastUtil;
import library.util.StringUtils;
import library.util.ClickUtil;
import library.util.ListUtil;
import library.util.TextViewUtil;
import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;

/**
 * 填写订单页
 */
public class WriteOrderActivity extends BaseListActivity {
	private LinearLayout addAddressLayout;
	private LinearLayout chooseAddressLayout;
	private TextView recipientsView;
	private TextView receiveAddressView;
	public static final String ORDER_DATA_REQUEST = "request_order_data";
	public static final String ORDER_ADDRESS_LIST_REQUEST = "request_order_address_list";

	private static final String GOOD_ID_EXTRA = "good_id";
	private static final String LIST_ID_EXTRA = "list_id";


	/**
	 * Read from the intent in initEvent; the preview request is sent only when both are non-empty.
	 */
	private String goodId;
	private String listId;
	/**
	 * Set only by showAddress from the address it shows; the pay button refuses to create an order
	 * while this is empty.
	 */
	private String addressId;


	private TextView goToPayButton;
	private TextView priceView;
	private TextView addAddressTextView;
	public static final String CREATE_ORDER_REQUEST = "request_create_order";

	private AddressRefreshReceiver refreshReceiver;

	/**
	 * Starts this screen with the goods id and list id that initEvent reads back.
	 */
	public static void start(Activity activity, String goodId, String listId) {
			Intent intent = new Intent(activity, WriteOrderActivity.class);
			intent.putExtra(GOOD_ID_EXTRA, goodId);
			intent.putExtra(LIST_ID_EXTRA, listId);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			}

@Override
public void initBundle(Bundle bundle){
		setContentView(R.layout.activty_write_order);
		// Registers the address broadcast receiver here, before any data loads; onDestroy
		// unregisters it.
		initRecyclerView();
		}

@Override
public void initData(){
		super.initData();
		//关闭下拉刷新和上拉加载更多
		recyclerView.setPullRefreshEnabled(false);
		recyclerView.setLoadingMoreEnabled(false);
		// The header is inflated against the content view for its layout params without being
		// attached, then added as a RecyclerView header so it scrolls with the goods rows.
		headView = LayoutInflater.from(this).inflate(R.layout.layout_write_order, (ViewGroup) findViewById(android.R.id.content), false);
		recyclerView.addHeaderView(headView);
		bindHeadView(headView);
		OrderAdapterRegistry.registerWriteAndCost(adapter, this);
		recyclerView.setAdapter(adapter);
		goToPayButton = ViewFinder.findView(decorView, R.id.tvGoToPay);
		priceView = ViewFinder.findView(decorView, R.id.tvPrice);
		}

	private View headView;
private void bindHeadView(View view) {
		addAddressLayout = ViewFinder.findView(view, R.id.llAddAddress);
		addAddressTextView = ViewFinder.findView(view, R.id.tvAddAddress);
		chooseAddressLayout = ViewFinder.findView(view, R.id.llChooseAddress);
		recipientsView = ViewFinder.findView(view, R.id.tvRecipients);
		receiveAddressView = ViewFinder.findView(view, R.id.tvReceiveAddress);
		// These first header handlers go through onClick; showAddress later replaces them with its
		// own listeners once the address state is known.
		addAddressLayout.setOnClickListener(this);
		chooseAddressLayout.setOnClickListener(this);
		}

		@Override
		public RecyclerView.LayoutManager createLayoutManager() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		return layoutManager;
		}

		@Override
		public void loadData(){
		super.loadData();
		// The loading dialog opened here is closed by the address-list response or error.
		showLoadingDialog();
		requestAddressList();
		}

		@Override
		public void initEvent(){
		super.initEvent();
		centerTitle.setText("填写订单");
		goodId = getIntent().getStringExtra(GOOD_ID_EXTRA);
		listId = getIntent().getStringExtra(LIST_ID_EXTRA);
		}

@Override
public void onClick(View v){

		super.onClick(v);
		switch(v.getId()){
		case R.id.llChooseAddress:
		openActivity(ChooseOderAddressActivity.class);
		break;

		case R.id.llAddAddress:
		// Request code 9 is also used by showAddress when choosing an address.
		openActivityForResult(AddNewAddressActivity.class,9);
		break;
		default:
		break;
		}
		}

	/**
	 * 请求地址列表
	 */
	private void requestAddressList() {
		// Fetches the address list with no parameters; the reply is parsed as AddressBean and
		// starts the chain in onResultWithData.
		HLRequestParamsEntity entity = new HLRequestParamsEntity().build();
		HttpRequestManager.getInstance(this).sendRequest(2001,
				4001,
				ORDER_ADDRESS_LIST_REQUEST,
				entity,
				ApiConfig.URL_ADDRESS_LIST,
				AddressBean.class,
				this);
		}

		/**
		 * 请求订单信息
		 */
		private void requestOrderData(String goodId, String listId) {
		HLRequestParamsEntity entity = new HLRequestParamsEntity()
		.add("goods_id", goodId)
		.add("list_id", listId)
		.build();

		HttpRequestManager.getInstance(this).
		sendRequest(2002,
		4001,
		ORDER_DATA_REQUEST,
		entity,
		ApiConfig.URL_ORDER_PREVIEW,
		WriteBean.class,
		this);
		}

	/**
	 * 生成订单
	 */
	private void requestCreateOrder(String goodId, String listId, String addressId) {
		// Sends the goods id, list id and chosen address id; the CreateOrderBean reply decides
		// whether the order list or the pay center opens next.
		HLRequestParamsEntity entity = new HLRequestParamsEntity()
				.add("goods_id", goodId)
				.add("list_id", listId)
				.add("address_id", addressId)
				.build();

		HttpRequestManager.getInstance(this).
				sendRequest(2002,
						4001,
						CREATE_ORDER_REQUEST,
						entity,
						ApiConfig.URL_ORDER_CREATE,
						CreateOrderBean.class,
						this);
	}



	@Override
	public void onResultWithData(String tag, int status, String message, BaseHaloBean data) {
		super.onResultWithData(tag, status, message, data);

		switch (tag) {
			case ORDER_ADDRESS_LIST_REQUEST:
				dismissLoadingDialog();
				if ("1".equals(data.iRet)) {
					// The preview is requested before the cache below is updated. The cache write
					// must therefore happen before the ORDER_DATA_REQUEST result is handled,
					// because that branch reads the cached address.
					if (!TextUtils.isEmpty(goodId) && !TextUtils.isEmpty(listId)) {
						requestOrderData(goodId, listId);

					}
					AddressBean bean = (AddressBean) data;
					if (bean != null && bean.data != null) {
						if (bean.data.def != null) {

							// Only an address with is_default "1" is cached for the header; a
							// non-default or missing def clears the cache, so showAddress falls
							// back to the add-or-choose prompt.
							if ("1".equals(bean.data.def.is_default)) {
								OrderAddressCache.getInstance();
								OrderAddressCache.saveOrderAddress(bean.data.def);

							} else {
								OrderAddressCache.getInstance();
								OrderAddressCache.clearOrderAddress();
							}

						} else {
							OrderAddressCache.getInstance();
							OrderAddressCache.clearOrderAddress();
						}

						//判断地址列表的大小
						if (ListUtil.getSize(bean.data.list) > 0) {
							hasAddress = true;
						}
						else{
							hasAddress = false;
						}
					}
				} else {
					hasAddress = false;
					ToastUtil.show(this, data.info);
				}
				break;

			case ORDER_DATA_REQUEST:
				dismissLoadingDialog();
				if ("1".equals(data.iRet)) {
					WriteBean bean = (WriteBean) data;
					// Rows and the pay handler are set only when the preview has at least one
					// goods entry.
					if (bean.data != null && !ListUtil.isEmpty(bean.data.list)) {
						OrderAddressCache.getInstance();
						showAddress(OrderAddressCache.loadOrderAddress(),hasAddress);
						items.clear();
						// The rows are the goods entries followed by one amount row, with
						// isShowFreight turned on before that row is added.
						items.addAll(bean.data.list);
						bean.data.amount.isShowFreight = true;
						items.add(bean.data.amount);
						adapter.notifyDataSetChanged();

						String total = bean.data.amount.total;
						TextViewUtil.setTextOrHide(priceView, "¥\t" + total);

						goToPayButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// A tap that passes the fast-click check with an address chosen
								// disables the button and shows a loading dialog; the create-order
								// response or error re-enables the button.
								if (!ClickUtil.isFastClick(800)) {
									if (!TextUtils.isEmpty(addressId)) {
										goToPayButton.setEnabled(false);
										showLoadingDialog();
										requestCreateOrder(goodId, listId, addressId);
									} else {
										ToastUtil.show(WriteOrderActivity.this, "您还未填写订单地址");
									}
								}
							}
						});
					}
				} else {
					ToastUtil.show(this, data.info);
				}
				break;

			case CREATE_ORDER_REQUEST:
				dismissLoadingDialog();
				goToPayButton.setEnabled(true);
				if ("1".equals(data.iRet)) {
					CreateOrderBean bean = (CreateOrderBean) data;
					// Broadcasts "halo_housecar_is_changed" as soon as creation succeeds, before
					// the bean is checked.
					BroadcastManager.getInstance().sendEmpty(this,"halo_housecar_is_changed");
					if(bean!=null&&bean.data!=null){
					String order_num = bean.data.order_num;
					String order_id = bean.data.order_id;

					// For order_num "3" the user goes to MyOrderActivity with argument 1; for "1"
					// the order_id is passed to PayCenterActivity. Either way this screen closes.
					int i = StringUtils.parseInt(order_num);
					if (i > 1) {
						MyOrderActivity.start(this,1);
						}
					else{
						PayCenterActivity.start(this, order_id);
					}
					finish();
				}
				} else {
					ToastUtil.show(this, data.info);
				}
				break;
		}
	}

	@Override
	public void onError2(String tag, int status, String message, BaseHaloBean data){
		// Both load requests close the loading dialog and defer to the base error handling; a
		// failed create re-enables the pay button so the user can retry.
		switch(tag){
		case ORDER_ADDRESS_LIST_REQUEST:
		case ORDER_DATA_REQUEST:
			dismissLoadingDialog();
			super.onError2(tag, status, message, data);
			break;
		case CREATE_ORDER_REQUEST:
			dismissLoadingDialog();
			ToastUtil.show(this, HaloHouseApplication.getInstance().getString(R.string.no_network_please_check));
			goToPayButton.setEnabled(true);
			break;
		}
	}

	/**
	 * 地址列表是否不为空
	 * 是则显示选取地址
	 */
	private boolean hasAddress = false;

	/**
	 * A non-null address fills the header and sets addressId. A null address shows the add prompt,
	 * whose text and target depend on hasAddress, and leaves addressId unchanged.
	 */
	private void showAddress(OrderAddressBean address, boolean hasAddress) {
		if (address != null) {
			//显示地址详情
			addAddressLayout.setVisibility(View.GONE);
			chooseAddressLayout.setVisibility(View.VISIBLE);
			chooseAddressLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!ClickUtil.isFastClick(800)) {
						// Uses request code 9, the same code as the add-address path in onClick.
						openActivityForResult(ChooseOderAddressActivity.class, 9);
					}
				}
			});
			String recipients = address.name;
			String phoneNumber = address.phone;
			String region_name = address.region_name;
			String receiveAddress = address.address;
			addressId = address.id;
			TextViewUtil.setTextOrHideOrInvisible(recipientsView, recipients + "\t\t\t" + phoneNumber, false);
			TextViewUtil.setTextOrHide(receiveAddressView, region_name + "\t" + receiveAddress);

		} else {
			//显示添加新地址
			addAddressLayout.setVisibility(View.VISIBLE);
			chooseAddressLayout.setVisibility(View.GONE);

			//判断地址列表是否为空
			if (hasAddress) {
				addAddressTextView.setText("选取地址");
				addAddressLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!ClickUtil.isFastClick(800)) {
							openActivity(ChooseOderAddressActivity.class);
						}
					}
				});
			} else {
				addAddressTextView.setText("添加新地址");
				addAddressLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!ClickUtil.isFastClick(800)) {
							AddNewAddressActivity.start(WriteOrderActivity.this, null);
						}
					}
				});
			}
		}
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		unregisterRefreshReceiver();
	}
	/**
	 * Registers one receiver for the two address actions; the null check prevents a second
	 * registration if this is called again.
	 */
	protected void initRecyclerView(){

		if(refreshReceiver == null){
			List< String > actions = new ArrayList<>();
				actions.add("halo_houserefresh_address_list");
				actions.add("halo_houserefresh_write_order_head_title");
				refreshReceiver = new AddressRefreshReceiver();
				BroadcastManager.getInstance().registerAll(this,actions,refreshReceiver);
				}
				}
				protected void unregisterRefreshReceiver(){

				if(refreshReceiver!=null){
				BroadcastManager.getInstance().unregister(this,refreshReceiver);
				}
				}

				/**
				 * 如果发生了地址改变，刷新列表
				 */
				class AddressRefreshReceiver extends BroadcastReceiver{

				/**
				 * An address-list broadcast carrying a Serializable "result" shows that address
				 * directly and treats addresses as present. The head-title broadcast reruns
				 * loadData, which repeats the whole address → preview chain.
				 */
				@Override
				public void onReceive(Context context,Intent intent){

				final String action=intent.getAction();
				if("halo_houserefresh_address_list".equals(action)){
				Bundle bundle=intent.getExtras();
				if(bundle!=null&&bundle.getSerializable("result")!=null){
				OrderAddressBean addressBean= (OrderAddressBean)bundle.getSerializable("result");
				showAddress(addressBean,true);
				}
				}else if("halo_houserefresh_write_order_head_title".equals(action)){
				loadData();
				}
				}
				}

				}
