/*
 * Lets a logged-in user publish a new item or edit an existing one, then submits the form to the
 * server. On load it fetches either the user's warehouses or the item being edited, and the result
 * decides between warehouse mode and location mode. The picked images live in selectedImages and
 * are mirrored into pictureList, with an add-more entry at index 0. On send, validateAndSubmit
 * checks the form and fills requestParams, then hands off to the Handler. The Handler shows
 * progress and a timeout, uploads local images, gathers their ids in uploadedImageIds, and then
 * posts the create or edit request. Responses come back through onResultWithData, matched by
 * request key strings.
 */
package com.peltebex.halowarehouse.main.publish.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.log.util.Logger;
import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseDialogActivity;
import com.peltebex.halowarehouse.baserooter.recyrule.HeaderFooterAdapter;
import com.peltebex.halowarehouse.baserooter.recyrule.RecyclerItem;
import com.peltebex.halowarehouse.login.bean.VerCodeBean;
import com.peltebex.halowarehouse.main.bean.WareHouseBean;
import com.peltebex.halowarehouse.main.publish.bean.AddMoreImageBean;
import com.peltebex.halowarehouse.main.publish.bean.ChoosePhotoBean;
import com.peltebex.halowarehouse.main.publish.bean.DropListBean;
import com.peltebex.halowarehouse.main.publish.bean.EditGoodDetailBean;
import com.peltebex.halowarehouse.main.publish.bean.PublishSuccessBean;
import com.peltebex.halowarehouse.main.publish.bean.SelectedItemBean;
import com.peltebex.halowarehouse.main.publish.binder.AddMoreImageBinder;
import com.peltebex.halowarehouse.main.publish.binder.ChoosePhotoBinder;
import com.peltebex.halowarehouse.main.publish.dialog.KeyboardDialog;
import com.peltebex.halowarehouse.main.publish.dialog.PosterShareDialog;
import com.peltebex.halowarehouse.main.publish.dialog.SelectDialog;
import com.peltebex.halowarehouse.main.publish.dialog.WriteStandDialog;
import com.peltebex.halowarehouse.main.publish.register.BinderRegistry;
import com.peltebex.halowarehouse.session.AddressStorage;
import com.peltebex.halowarehouse.session.ApiConfig;
import com.peltebex.halowarehouse.session.BroadcastManager;
import com.peltebex.halowarehouse.session.LocationHelper;
import com.peltebex.halowarehouse.session.LoginStorage;
import com.lzy.imagepicker.util.ImagePickerHelper;
import com.lzy.imagepicker.bean.ImageItem;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.peltebex.halowarehouse.main.centre.UploadConfig;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;
import library.util.StringUtils;
import library.util.ToastUtil;
import library.util.ClickUtil;
import library.util.DensityUtils;
import library.util.KeyboardUtils;
import library.util.ListUtil;
import library.util.PhoneUtils;
import library.util.TextViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself as the callback for every HttpRequestManager call, so all server replies arrive in
 * onResultWithData or onError2, matched by the key string given with each request.
 */
public class PublishDropActivity extends BaseDialogActivity {

    /**
     * These codes drive the publish flow through the Handler: START_UPLOAD queues SHOW_PROGRESS,
     * then SUBMIT follows once the uploads finish. DISMISS_PROGRESS and ERROR end a submit.
     */
    private static final int MSG_START_UPLOAD = 0;
    private static final int MSG_SHOW_PROGRESS = 1;
    private static final int MSG_SUBMIT = 2;
    private static final int MSG_DISMISS_PROGRESS = 3;
    private static final int MSG_ERROR = 4;
    /**
     * Caps selectedImages; refreshImageList hides the add-more entry once the count reaches
     * exactly this value.
     */
    public static final int MAX_IMAGE_COUNT = 10;//最大上传图片
    private TextView addPictureText;
    /**
     * rentalText holds the lease price or a placeholder; at submit its text is sent as lease_price
     * only if it parses as a valid number, otherwise an empty string is sent.
     */
    private TextView rentalText,/*租赁费文本*/
            priceText,/*销售价文本*/
            rentalMoneyText,
            priceMoneyText,
            stockText,/*库存文本*/
            chooseTypeText;
    private RecyclerView pictureRecycler;
    /**
     * Index 0 is the AddMoreImageBean and index p > 0 shows selectedImages[p - 1], so binder
     * positions are shifted by one against selectedImages.
     */
    private List<RecyclerItem> pictureList = new ArrayList<>();
    private HeaderFooterAdapter recyclerAdapter;
    /**
     * Kept as a field so refreshImageList and the detail loader can hand it the current
     * selectedImages.
     */
    private ChoosePhotoBinder choosePhotoBinder;//选择图片Binder
    private EditText descriptionEdit;//描述
    private EditText titleEdit;//标题
    private TextView titleCountText;//标题还能输入的文字数量
    private TextView sendText;//立即发布
    private RelativeLayout wareHouseLayout;//仓库布局
    private TextView dropCountText,//道具数量
            houseText,//家字
            wareHouseText;//道具仓库
    private TextView chooseSellText;//选择租售
    private TextView standText;//写规格

    /**
     * Kept as strings so they can be compared directly with the sell_type strings the server
     * returns for a warehouse or an item.
     */
    private static final String TYPE_OFFLINE = "0";//线下
    private static final String TYPE_RENTAL = "1";//租赁
    private static final String TYPE_SALE = "2";//销售
    private static final String TYPE_RENTAL_AND_SALE = "3";//租售都做
    /**
     * The sell type the chosen warehouse allows; updateSellTypeDisplay turns it into
     * selectedSellType or into a list of choices.
     */
    private String sellType;//仓库的租售方式
    private RelativeLayout chooseSellLayout;
    /**
     * Written by onPhotoClick and read when request 4101 returns, to swap the picture at that
     * pictureList index.
     */
    private int changePosition;//更换图片的位置
    private PosterShareDialog successDialog;//发布成功提示框
    /**
     * Sixty-second lock on the resend button; its onFinish is also called directly to end the lock
     * early after a failure.
     */
    private CountDownTimer codeTimer;//重新发送验证码的时间
    /**
     * Read by each upload's UpCancellationSignal; the upload timeout sets it to true, and it is
     * reset to false at the start of each submit.
     */
    private boolean uploadCancelled;//上传失败的标志
    private EditText phoneEdit;//输入手机号的EditText
    private TextView versionCodeButton;//获取验证码的Button
    private LinearLayout versionCodeLayout;//验证码布局
    private EditText versionCodeEdit;//验证码EditText

    /**
     * 存放可选择的租售方式的集合
     */
    private List<SelectedItemBean> sellTypeItems = new ArrayList<>();
    /**
     * The sell type that is sent as sell_type; validateAndSubmit refuses to go on while it is
     * empty.
     */
    private String selectedSellType = null;//选择的租售方式
    //缓存路径list
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    //做icon排序用的list从0開始排放
    private ArrayList<String> imageIdList = new ArrayList<>();

    //图片路径对应的图片id
    private Map<String, String> uploadedImageIds = new LinkedHashMap<>();

    /**
     * Snapshot of the validated form, built in validateAndSubmit and read again in MSG_SUBMIT once
     * image_ids has been added after the uploads.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Counts successful uploads in the current attempt. When it equals the number of local images,
     * MSG_SUBMIT is posted; for example, with three local images the third success submits. Errors
     * and the timeout reset it to 0.
     */
    private int uploadedCount = 0;//已经上传的图片数量
    private LoginStatusReceiver receiver;//订阅登录成功广播的对象

    /**
     * Request keys used to tell apart the responses that reach onResultWithData.
     */
    private static final String REQUEST_MY_WARE_HOUSE_LIST = "request_my_ware_house_list";
    private static final String REQUEST_WARE_HOUSE_DETAIL = "request_ware_house_detail";
    private static final String REQUEST_SUBMIT_EDIT_WARE_HOUSE = "request_submit_edit_ware_house";
    private static final String REQUEST_SUBMIT_DROP_INFO = "request_submit_drop_info_data";
    private static final String REQUEST_SEND_CODE = "request_send_code";//发送手机验证码

    /**
     * Extra holding the id of the item to edit; when present and non-empty, loadData fetches the
     * detail and MSG_SUBMIT sends an edit instead of a create.
     */
    private static final String EXTRA_EDIT_DETAIL_ID = "edit_detail_id";//编辑详情id
    /**
     * Holds "0" in location mode and null after loading more than one warehouse, until the user
     * picks one.
     */
    private String wareHouseId;//仓库id,只要是户外仓就传递"0"
    private String categoryIds;//道具分类Id
    /**
     * Filled by locateCurrentCity or by the 8195 map result; set to "0" at submit in warehouse
     * mode and cleared when locating fails.
     */
    private String longitude;//道具发布时选择的经纬度
    private String latitude;
    private String address;//地址
    private String adCode;//区县号

    /**
     * Set by the spec dialog callback even when longer than 12 characters; submit only checks that
     * it is non-empty.
     */
    private String spec;//规格
    /**
     * Chooses between warehouse mode (needs wareHouseId) and location mode (needs coordinates,
     * adcode and address) at submit time.
     */
    private boolean hasWareHouse = false;

    /**
     * Only sets the layout; the view lookups happen in initData.
     */
    @Override
    public void initBundle(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_drop);
    }

    @Override
    public void initData() {
        // Guarded by a null check inside, so a second call does not register the receiver twice.
        registerLoginReceiver();
        leftTitle.setOnClickListener(this);
        addPictureText = findViewById(R.id.tvAddPicture);
        rentalText = findViewById(R.id.tvRental);
        priceText = findViewById(R.id.tvPrice);
        rentalMoneyText = findViewById(R.id.tvRentalMoney);
        priceMoneyText = findViewById(R.id.tvPriceMoney);
        stockText = findViewById(R.id.tvStock);
        chooseTypeText = findViewById(R.id.tvChooseType);
        addPictureText.setOnClickListener(this);
        pictureRecycler = findViewById(R.id.recyclerAddPicture);
        descriptionEdit = findViewById(R.id.etDescription);
        titleEdit = findViewById(R.id.etTitle);
        titleCountText = findViewById(R.id.tvCount);
        sendText = findViewById(R.id.tvSend);
        wareHouseLayout = findViewById(R.id.rlWareHouse);
        dropCountText = findViewById(R.id.tvDropCount);
        houseText = findViewById(R.id.tvHouse);
        wareHouseText = findViewById(R.id.tvWareHouse);
        chooseSellText = findViewById(R.id.tvChooseSell);
        standText = findViewById(R.id.tvWriteStand);

        phoneEdit = findViewById(R.id.et_phone);
        versionCodeButton = findViewById(R.id.tv_btn_version_code);
        versionCodeLayout = findViewById(R.id.ll_ver_code);
        versionCodeEdit = findViewById(R.id.et_ver_code);

        // This row gets its own listener in initPicList rather than going through onClick.
        chooseSellLayout = ViewFinder.findView(decorView, R.id.rlChooseSell);
        // These rows, the send button, the left title and the code button all route to the onClick
        // switch below.
        findViewById(R.id.rlRental).setOnClickListener(this);
        findViewById(R.id.rlPrice).setOnClickListener(this);
        findViewById(R.id.rlChooseType).setOnClickListener(this);
        findViewById(R.id.rlWriteStand).setOnClickListener(this);
        findViewById(R.id.rlStock).setOnClickListener(this);
        sendText.setOnClickListener(this);
        //图片选择列表
        pictureRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pictureRecycler.setHasFixedSize(true);
        //设置间距
        pictureRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 12dp before the first item (the add-more entry) and after the last item.
                // Because of the shifted index, the last position equals selectedImages.size();
                // with 3 images, position 3 gets the right margin.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = DensityUtils.dp2px(view.getContext(), 12);
                } else if (parent.getChildLayoutPosition(view) == selectedImages.size()) {
                    outRect.right = DensityUtils.dp2px(view.getContext(), 12);
                }
            }
        });

        // 一般来说, 这个属性的设置可以让 item 的改变更生动
        pictureRecycler.setItemAnimator(new DefaultItemAnimator());
        // The binders are registered on this adapter in initPicList, which runs after it is
        // created and before it is set on the RecyclerView.
        recyclerAdapter = new HeaderFooterAdapter<>(PublishDropActivity.this, pictureList);
        //获取验证码
        versionCodeButton.setOnClickListener(this);
        //重新获取验证码
        codeTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                versionCodeButton.setText("重新获取（" + millisUntilFinished / 1000 + "s）");
            }

            @Override
            public void onFinish() {
                // Restores the button's color, text, click state and background, and unlocks the
                // phone field that sendVerCode locked.
                versionCodeButton.setTextColor(ContextCompat.getColor(PublishDropActivity.this, R.color.app_theme_main_color));
                versionCodeButton.setText("重新获取");
                versionCodeButton.setClickable(true);
                versionCodeButton.setBackgroundResource(R.drawable.btn_vercode_on);
                phoneEdit.setEnabled(true);
                // Lets onFinish also stop a running countdown when it is called by hand from the
                // error paths.
                codeTimer.cancel();//取消倒计时
            }
        };
        // Must run after recyclerAdapter exists, because it registers the binders on it.
        initPicList();
    }

    /**
     * Sets up the binders for the picture strip and the title and sell-type controls; every
     * position a binder reports is offset by the add-more entry at index 0.
     */
    private void initPicList() {
        choosePhotoBinder = new ChoosePhotoBinder(this);
        choosePhotoBinder.setType(ChoosePhotoBinder.TYPE_ADD_PUBLISH);

        AddMoreImageBinder addMoreImageBinder = new AddMoreImageBinder(this);
        choosePhotoBinder.setListener(new ChoosePhotoBinder.ChoosePhotoListener() {
            //点击叉叉，删除图片信息
            @Override
            public void onDeleteClick(View view, int position) {
                // Tapping delete at pictureList position 2 removes selectedImages[1] and
                // pictureList[2]. After a removal the count is below the cap, so the add-more
                // entry is shown again.
                selectedImages.remove(position - 1);
                pictureList.remove(position);
                //删除后重新显示添加按钮
                AddMoreImageBean addMoreImageBean = (AddMoreImageBean) pictureList.get(0);
                addMoreImageBean.isShow = true;
                recyclerAdapter.notifyDataSetChanged();
            }

            //点击查看图片列表
            @Override
            public void onMultiClick(View view, int position, ArrayList<ImageItem> images) {
                // Converts the strip position to a selectedImages index before opening the
                // preview.
                ImagePickerHelper.startImagePreview(PublishDropActivity.this, selectedImages, position - 1);
            }

            //点击单个图片
            @Override
            public void onPhotoClick(View view, int position) {
                // Only records the position; the replacement image comes back through request code
                // 4101.
                changePosition = position;
            }
        });

        addMoreImageBinder.setType(AddMoreImageBinder.TYPE_PHOTO);

        addMoreImageBinder.setListener(new AddMoreImageBinder.AddMoreClickListener() {
            //点击添加更多
            @Override
            public void onItemClick(View view, int position) {
                //选择图片
                if (selectedImages.size() > 0) {
                    // Marks the current first image as the fixed cover before reopening the picker
                    // with the existing selection.
                    selectedImages.get(0).isSetFirst = true;//第一张始终设为固定图片
                }
                // The result arrives in onActivityResult under request code 4099 with result code
                // 1004.
                ImagePickerHelper.startImageSelect(PublishDropActivity.this, selectedImages, MAX_IMAGE_COUNT, 4099);
            }
        });

        // Registers both item types on the adapter before it is attached.
        BinderRegistry.register(recyclerAdapter, choosePhotoBinder, addMoreImageBinder);
        pictureRecycler.setAdapter(recyclerAdapter);

        //选择标题输入提示
        titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The remaining-character counter is visible only while the title has focus.
                if (hasFocus) {
                    titleCountText.setVisibility(View.VISIBLE);
                } else {
                    titleCountText.setVisibility(View.INVISIBLE);
                }
            }
        });

        //    输入标题还剩下的字数
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remaining = 30 minus the trimmed length; for example, 32 characters shows -2 in
                // red and a toast on every change. The submit path only checks that the title is
                // non-empty.
                int result_30 = 30 - s.toString().trim().length();
                if (result_30 >= 0) {
                    titleCountText.setTextColor(Color.parseColor("#333333"));
                } else {
                    titleCountText.setTextColor(Color.parseColor("#fe3e62"));
                    ToastUtil.show(PublishDropActivity.this, "标题字数超过30个字了");
                }
                titleCountText.setText(result_30 + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //选择租售方式
        //    通过是否有仓库与仓库的租售方式去判断
        //    设置租售字样
        chooseSellLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that come within 800 ms of the last one.
                if (ClickUtil.isFastClick(800)) {
                    return;
                }
                // In warehouse mode a choice is offered only after a warehouse is set; without a
                // warehouse the type is fixed to offline.
                if (hasWareHouse) {
                    if (!TextUtils.isEmpty(wareHouseId)) {
                        // The chosen item's typeId becomes selectedSellType and its title is shown
                        // on the row.
                        SelectDialog dropTypeSelectDialog = new SelectDialog(PublishDropActivity.this, R.layout.dialog_choose_sell, new SelectDialog.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(SelectedItemBean itemBean) {
                                String name = itemBean.title;
                                selectedSellType = itemBean.typeId;
                                chooseSellText.setText(name);
                            }
                        });

                        //只有租售都做的仓库才能选择租售方式
                        switch (sellType) {
                            case TYPE_RENTAL_AND_SALE:
                                dropTypeSelectDialog.showSized(true, true, true, R.style.dialog_slide_in_from_bottom, false, Gravity.BOTTOM, true);
                                dropTypeSelectDialog.setItems(sellTypeItems);
                                break;
                            default:
                                break;
                        }
                    } else {
                        ToastUtil.show(PublishDropActivity.this, "请先选择仓库");
                    }
                } else {
                    //如果没有仓库默认是线下
                    selectedSellType = TYPE_OFFLINE;
                    chooseSellText.setText("线下");
                }
            }
        });
    }


    /**
     * Sets the title bar; the cancel action, which opens the discard dialog, is shown only to a
     * logged-in user.
     */
    @Override
    public void initEvent() {
        super.initEvent();
        backButton.setVisibility(View.GONE);
        centerTitle.setText("发布道具");
        if (LoginStorage.isLogin(this)) {
            leftTitle.setVisibility(View.VISIBLE);
            leftTitle.setText("取消");
        } else {
            leftTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 显示验证码布局
     */
    private void showVersionCode() {
        versionCodeButton.setVisibility(View.VISIBLE);
        versionCodeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏验证码布局
     */
    private void hideVersionCode() {
        versionCodeButton.setVisibility(View.INVISIBLE);
        versionCodeLayout.setVisibility(View.GONE);
        versionCodeEdit.setText("");
    }

    /**
     * The phone saved at login. The code input appears only when the field holds a different,
     * valid mobile number; validateAndSubmit uses its own local copy of the field.
     */
    private String userPhone;//用户输入的手机号码
    private String verCode;//用户输入的验证码

    @Override
    public void loadData() {
        super.loadData();
        // A non-empty id means edit mode; both branches below show the loading dialog, which the
        // matching response handler dismisses.
        final String detailId = getIntent().getStringExtra(EXTRA_EDIT_DETAIL_ID);
        //请求"我的仓库"
        if (LoginStorage.isLogin(this)) {
            userPhone = LoginStorage.getUserValue(this, "user_phone");
            showLoadingDialog();
            if (!TextUtils.isEmpty(detailId)) {
                loadWareHouseDetail(detailId);
            } else {
                loadMyWareHouseList(true);
            }
        } else {
            // When not logged in, a tip is shown instead of the form; the login broadcast later
            // calls loadData again.
            stateLayout.showActionTip(R.string.not_login, R.drawable.my_default_publish, R.string.no_login);
        }

        //初始化验证码模块UI
        if (!TextUtils.isEmpty(userPhone)) {
            phoneEdit.setText(userPhone);
            if (!userPhone.equals(phoneEdit.getText().toString().trim()) && PhoneUtils.isMobile(phoneEdit.getText().toString().trim())) {
                showVersionCode();
            } else {
                hideVersionCode();
            }
            //判断输入了正确的手机号，则显示验证码，否则隐藏验证码
            phoneEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!userPhone.equals(phoneEdit.getText().toString().trim()) && PhoneUtils.isMobile(phoneEdit.getText().toString().trim())) {
                        showVersionCode();
                    } else {
                        hideVersionCode();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        } else {
            // Without a login phone there is nothing to match, so the code input is shown straight
            // away.
            showVersionCode();
        }
    }

    /**
     * 检验手机号码是否正确，正确时请求发送验证码
     */
    private void sendVerCode() {
        HLRequestParamsEntity params;
        if ((params = buildPhoneParams()) != null) {
            if (codeTimer != null) {
                codeTimer.start();
            }
            versionCodeButton.setClickable(false);
            versionCodeButton.setBackgroundResource(R.drawable.btn_vercode_off);
            versionCodeButton.setText("重新获取（60s）");
            versionCodeButton.setTextColor(ContextCompat.getColor(PublishDropActivity.this, R.color.a999999));
            phoneEdit.setEnabled(false);
            HttpRequestManager.getInstance(this).sendRequest(2001, 4002, REQUEST_SEND_CODE, params, ApiConfig.URL_PHONE, VerCodeBean.class, this);
        }
    }


    /**
     * 根据道具id获取道具详情
     *
     * @param goodsId 道具id
     */
    private void loadWareHouseDetail(String goodsId) {
        HLRequestParamsEntity params = new HLRequestParamsEntity().addUrlPart("id", goodsId).build();
        HttpRequestManager.getInstance(this).sendRequest(2001, 4001, REQUEST_WARE_HOUSE_DETAIL, params, ApiConfig.URL_MY_GOODS, EditGoodDetailBean.class, this);
    }

    /**
     * 请求"我的仓库"列表
     *
     * @param hide 是否隐藏错误布局
     */
    private void loadMyWareHouseList(boolean hide) {
        HLRequestParamsEntity params = new HLRequestParamsEntity().build();
        HttpRequestManager.getInstance(this).sendRequestWithCodes(2001, 4001, hide ? 3001 : 3002, 5002, REQUEST_MY_WARE_HOUSE_LIST, params, ApiConfig.URL_USER_WAREROOM, WareHouseBean.class, this);
    }

    /**
     * 发布新道具
     */
    private void submitDropInfo(
            String wareRoomId,//仓库Id
            String categoryIds,//类型Id
            String name,//道具名称
            String sellPrice,//销售价
            String sellType,//租售方式
            String counts,//库存
            String stand,//规格
            String description,//描述
            String longitude,//发布道具时选择的经纬度
            String latitude,
            String imageIds,
            String adCode,//区县号
            String address,//地址
            String phone,//手机号
            String code)//验证码
    {
        // lease_price is read from requestParams rather than passed in, so this must run after
        // validateAndSubmit has filled that map, as MSG_SUBMIT does.
        HLRequestParamsEntity params = new HLRequestParamsEntity()
                .add("wareroom_id", wareRoomId)
                .add("name", name)
                .add("sell_price", sellPrice)
                .add("inventory", counts)
                .add("spec", stand)
                .add("content", description)
                .add("lng", longitude)
                .add("lat", latitude)
                .add("image_ids", imageIds)
                .add("adcode", adCode)
                .add("address", address)
                .add("phone", phone)
                .add("code", code)
                .add("cate_ids", categoryIds)
                .add("lease_price", requestParams.get("lease_price"))
                .add("sell_type", sellType).build();
        // The reply is handled under REQUEST_SUBMIT_DROP_INFO, which closes the progress dialog
        // and shows the success dialog or the error.
        HttpRequestManager.getInstance(this).sendRequest(2002, 4001, REQUEST_SUBMIT_DROP_INFO, params, ApiConfig.URL_GOODS_ITEM, PublishSuccessBean.class, this);
    }

    /**
     * 提交编辑后的道具信息
     *
     * @param goodsId     商品id
     * @param wareRoomId  所在仓库id
     * @param categoryIds 类型Id
     * @param name        道具名称
     * @param sellPrice   道具销售价
     * @param sellType    租售方式
     * @param counts      库存数量
     * @param stand       规格
     * @param description 描述
     * @param imageIds    图片id集合
     */
    private void submitEditWareHouse(String goodsId,
                                     String wareRoomId,
                                     String categoryIds,
                                     String name,
                                     String sellPrice,
                                     String sellType,
                                     String counts,
                                     String stand,
                                     String description,
                                     String longitude,//经纬度
                                     String latitude,
                                     String imageIds,
                                     String adCode,//区县号
                                     String address,//地址
                                     String phone,//手机号
                                     String code)//验证码
    {
        // Unlike the create request, the item id goes into the URL. lease_price again comes from
        // requestParams.
        HLRequestParamsEntity params = new HLRequestParamsEntity()
                .addUrlPart("id", goodsId)
                .add("wareroom_id", wareRoomId)
                .add("name", name)
                .add("sell_price", sellPrice)
                .add("inventory", counts)
                .add("spec", stand)
                .add("content", description)
                .add("lng", longitude)
                .add("lat", latitude)
                .add("content", description)
                .add("image_ids", imageIds)
                .add("adcode", adCode)
                .add("address", address)
                .add("phone", phone)
                .add("code", code)
                .add("cate_ids", categoryIds)
                .add("lease_price", requestParams.get("lease_price"))
                .add("sell_type", sellType)
                .build();
        // Shares its reply branch in onResultWithData with the create request.
        HttpRequestManager.getInstance(PublishDropActivity.this).sendRequest(2004, 4001, REQUEST_SUBMIT_EDIT_WARE_HOUSE, params, ApiConfig.URL_GOODS_INFO, PublishSuccessBean.class, this);
    }

    /**
     * 验证输入项，并提交
     */
    private void validateAndSubmit() {
        // The checks run in a fixed order; the first one that fails shows a toast and stops, so
        // only one problem is reported per tap.
        final String title = titleEdit.getText().toString().trim();
        final String description = descriptionEdit.getText().toString().trim();
        // Despite the local name, this reads the sale price field and is sent as sell_price.
        final String rentalPrice = priceText.getText().toString().trim();
        final String counts = stockText.getText().toString().trim();
        // Stored in the field, because it may be set to "0" below when no code is needed.
        verCode = versionCodeEdit.getText().toString().trim();
        // This local copy shadows the userPhone field and holds what is typed now, not the login
        // phone.
        final String userPhone = phoneEdit.getText().toString().trim();

        if (ListUtil.size(selectedImages) == 0) {
            ToastUtil.show(this, "还没有上传图片");
        } else if (TextUtils.isEmpty(title)) {
            ToastUtil.show(this, "标题不能为空");
        } else if (TextUtils.isEmpty(description)) {
            ToastUtil.show(this, "描述不能为空");
        } else {


            // In warehouse mode the location fields are set to "0" before the warehouse check, so
            // an earlier location is dropped even if that check then fails.
            if (hasWareHouse) {//有仓库的置0
                latitude = "0";
                longitude = "0";
                adCode = "0";
                address = "0";
                if (TextUtils.isEmpty(wareHouseId)) {
                    ToastUtil.show(PublishDropActivity.this, "还没有选择仓库");
                    return;
                }
            } else {
                // In location mode the warehouse id is "0", and all four location values from
                // locating or the map must be present.
                wareHouseId = "0";
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) || TextUtils.isEmpty(adCode) || TextUtils.isEmpty(address)) {
                    ToastUtil.show(this, "还没有选取位置");
                    return;
                }
            }

            // The rest of the form is checked in order: category, sell type, a numeric price,
            // spec, a numeric stock, stock not exactly "0", then a phone that is a valid mobile
            // number.
            if (TextUtils.isEmpty(categoryIds)) {
                ToastUtil.show(this, "还没有选择分类");
            } else if (TextUtils.isEmpty(selectedSellType)) {
                ToastUtil.show(this, "还没有选择租售方式");
            } else if (!ClickUtil.isValidNumber(rentalPrice)) {
                ToastUtil.show(this, "还没有输入价格");
            } else if (TextUtils.isEmpty(spec)) {
                ToastUtil.show(this, "还没有填写规格");
            } else if (!ClickUtil.isValidNumber(counts)) {
                ToastUtil.show(this, "还没有输入库存个数");
            } else if ("0".equals(counts)) {
                ToastUtil.show(this, "库存个数不能为0");
            } else if (TextUtils.isEmpty(userPhone)) {
                ToastUtil.show(this, "还没有输入联系方式");
            } else if (!PhoneUtils.isMobile(userPhone)) {
                ToastUtil.show(PublishDropActivity.this, "请输入正确的手机号");
            } else {
                // A code is needed only when the typed phone differs from the login phone;
                // otherwise "0" is sent as the code.
                if (!(userPhone.equals(LoginStorage.getUserValue(PublishDropActivity.this, "user_phone")))) {
                    if (TextUtils.isEmpty(verCode)) {
                        ToastUtil.show(PublishDropActivity.this, "验证码不能为空");
                        return;
                    }
                } else {
                    verCode = "0";
                }

                Logger.e("submitInfo", "submitInfo:" + "\nneedUpImageCount:" + countNewImages(selectedImages) + "\nwareroom_id:" + wareHouseId + "\nname:" + title + "\nsell_price:" + rentalPrice + "\ninventory:" + counts + "\nspec:" + spec + "\ncontent:" + description + "\nlng:" + longitude + "\nlat:" + latitude + "\nadcode:" + adCode + "\naddress:" + address + "\nphone:" + userPhone + "\ncate_ids:" + categoryIds + "\nsell_type:" + selectedSellType);
                // Cleared so no value from an earlier attempt is sent again; image_ids is added
                // later in MSG_SUBMIT.
                requestParams.clear();
                requestParams.put("wareroom_id", wareHouseId);
                requestParams.put("cate_ids", categoryIds);
                requestParams.put("name", title);
                requestParams.put("sell_price", rentalPrice);
                requestParams.put("sell_type", selectedSellType);
                requestParams.put("inventory", counts);
                requestParams.put("spec", spec);
                requestParams.put("content", description);
                requestParams.put("lng", longitude);
                requestParams.put("lat", latitude);
                requestParams.put("adcode", adCode);
                requestParams.put("address", address);
                requestParams.put("phone", userPhone);
                requestParams.put("code", verCode);
                // Placeholder text such as the default prompt is not a number, so an unset lease
                // price is sent as an empty string.
                requestParams.put("lease_price", ClickUtil.isValidNumber(rentalText.getText().toString().trim()) ? rentalText.getText().toString().trim() : "");

                // Validation is done here; the upload and the request itself continue in the
                // Handler.
                handler.sendEmptyMessage(MSG_START_UPLOAD);
            }
        }
    }


    /**
     * 发送获取验证码的所需数据
     */
    private HLRequestParamsEntity buildPhoneParams() {
        HLRequestParamsEntity params = new HLRequestParamsEntity();
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "请输入你的手机号");
            return null;
        } else if (!PhoneUtils.isMobile(phone)) {
            ToastUtil.show(PublishDropActivity.this, "请输入正确的手机号");
            return null;
        }
        params.addUrlPart("type", "goods");
        params.add("phone", phone);
        return params;
    }

    /**
     * Routes each reply by its request key; success is signalled by iRet equal to "1", and for any
     * other value the server's info text is shown.
     */
    @Override
    public void onResultWithData(String key, int flag, String msg, BaseHaloBean baseBean) {
        super.onResultWithData(key, flag, msg, baseBean);
        if (REQUEST_MY_WARE_HOUSE_LIST.equals(key)) {
            dismissLoadingDialog();
            if ("1".equals(baseBean.iRet)) {
                final WareHouseBean wareHouseBean = (WareHouseBean) baseBean;
                if (wareHouseBean != null && wareHouseBean.data != null) {

                    // The number of warehouses sets the mode. With none, the item is a market item
                    // placed by location. With one, it is picked automatically. With more, the
                    // user must pick one through DropListActivity.
                    if (ListUtil.size(wareHouseBean.data.list) == 0) {
                        hasWareHouse = false;
                        //如果没有仓库默认是线下
                        dropCountText.setVisibility(View.VISIBLE);
                        selectedSellType = TYPE_OFFLINE;
                        chooseSellText.setText("线下");

                        wareHouseText.setText("市集");
                        locateCurrentCity();
                        // This listener checks hasWareHouse when tapped, and it is false in this
                        // branch, so the row does not open the list here.
                        wareHouseLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickUtil.isFastClick(800)) {
                                    return;
                                }
                                if (hasWareHouse) {
                                    DropListActivity.start(PublishDropActivity.this, "type_ware_house");
                                }
                            }
                        });

                    } else if (ListUtil.size(wareHouseBean.data.list) == 1) {
                        hasWareHouse = true;
                        //如果有一个就选择默认
                        dropCountText.setVisibility(View.GONE);
                        // With one warehouse no click listener is set, so the choice cannot be
                        // changed; its sell type goes through updateSellTypeDisplay.
                        wareHouseId = wareHouseBean.data.list.get(0).id;
                        wareHouseText.setText("" + wareHouseBean.data.list.get(0).name);
                        sellType = wareHouseBean.data.list.get(0).sell_type;
                        updateSellTypeDisplay();
                        //如果列表只有一个，则不允许选择仓库

                    } else {
                        hasWareHouse = true;
                        dropCountText.setVisibility(View.GONE);
                        // Left null so that validateAndSubmit blocks until a pick comes back under
                        // request 9 with result code 8196.
                        wareHouseId = null;
                        wareHouseLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickUtil.isFastClick(800))
                                    return;
                                DropListActivity.start(PublishDropActivity.this, "type_ware_house");
                            }
                        });
                    }
                }
            } else {
                ToastUtil.show(this, baseBean.info);
            }
        } else if (REQUEST_SUBMIT_DROP_INFO.equals(key) || REQUEST_SUBMIT_EDIT_WARE_HOUSE.equals(key)) {
            // Sent through the Handler so that the upload timeout is also cancelled there.
            handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
            if ("1".equals(baseBean.iRet)) {
                PublishSuccessBean resultBean = (PublishSuccessBean) baseBean;
                ToastUtil.show(this, baseBean.info);
                // Result code returned to the activity that started this screen with start().
                setResult(8198);//发布成功的resultCode
                // 展示出发布成功Dialog
                successDialog = new PosterShareDialog(PublishDropActivity.this, R.layout.dialog_publish_success);
                successDialog.setData(resultBean);
                successDialog.showFullscreen(true, R.style.DialogAnimation, false, true, false);
                // The screen finishes only when the success dialog is dismissed.
                successDialog.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        PublishDropActivity.this.finish();
                    }
                });
            } else {
                // Goes through sendErrorMessage, which resets the upload count, re-enables send
                // and closes the progress dialog.
                sendErrorMessage(baseBean.info);
            }
        } else if (REQUEST_SEND_CODE.equals(key)) {
            // A failed send ends the resend countdown at once; the server's message is shown in
            // either case.
            if (!"1".equals(baseBean.iRet)) {
                codeTimer.onFinish();
            }
            ToastUtil.show(this, baseBean.info);
        } else if (REQUEST_WARE_HOUSE_DETAIL.equals(key)) {
            dismissLoadingDialog();
            if ("1".equals(baseBean.iRet)) {
                EditGoodDetailBean detailBean = (EditGoodDetailBean) baseBean;
                if (detailBean != null && detailBean.data != null) {

                    // Fills the form from the saved item so that an unchanged resubmit sends the
                    // same values.
                    final String wareHouseId_ = detailBean.data.wareroom_id;
                    String goodsName_ = detailBean.data.name;
                    String description_ = detailBean.data.content;//描述
                    String wareHouseName_ = detailBean.data.wareroom_name;//所属仓库名称
                    String detailTypeName_ = detailBean.data.category_name;//所属类型名称
                    String wareHouseCount_ = detailBean.data.wareroom_count;//所属仓库数目

                    String rentalPrice_ = detailBean.data.sell_price;
                    // The lease price is shown only when it is a valid number; otherwise the row
                    // keeps its placeholder.
                    if (ClickUtil.isValidNumber(detailBean.data.lease_price)) {
                        rentalText.setTextColor(Color.parseColor("#333333"));
                        rentalText.setText(detailBean.data.lease_price);
                    }
                    spec = detailBean.data.spec;
                    // Both are set to the saved type. For type "3", updateSellTypeDisplay clears
                    // the label but leaves selectedSellType as saved, so a resubmit without
                    // picking again still sends "3".
                    sellType = detailBean.data.sell_type;
                    selectedSellType = detailBean.data.sell_type;

                    String counts_ = detailBean.data.inventory;
                    // categoryIdList lets the category screen show the current picks; categoryIds
                    // is the joined string sent as cate_ids.
                    if (ListUtil.size(detailBean.data.category_ids) > 0) {
                        categoryIdList.clear();
                        categoryIdList.addAll(detailBean.data.category_ids);
                        //得到分类id拼接成的字符串
                        categoryIds = StringUtils.join(detailBean.data.category_ids);
                    }

                    // Saved images are rebuilt as network items. The first is marked as cover, and
                    // each keeps its server id, so countNewImages reuses those ids instead of
                    // uploading the images again.
                    if (ListUtil.size(detailBean.data.images) > 0) {
                        addPictureText.setVisibility(View.GONE);
                        pictureRecycler.setVisibility(View.VISIBLE);
                        selectedImages.clear();
                        pictureList.clear();
                        for (int i = 0; i < detailBean.data.images.size(); i++) {
                            ImageItem imageItem = new ImageItem();
                            if (i == 0) {
                                imageItem.isSetFirst = true;
                            } else {
                                imageItem.isSetFirst = false;
                            }
                            imageItem.isFromNet = true;
                            imageItem.path = detailBean.data.images.get(i).src;
                            imageItem.id = detailBean.data.images.get(i).id;
                            selectedImages.add(imageItem);
                        }
                        if (choosePhotoBinder != null) {
                            choosePhotoBinder.setImages(selectedImages);
                        }
                        // pictureList was cleared just above, and refreshImageList appends the
                        // add-more entry plus one item per image.
                        refreshImageList();


                    } else {
                        addPictureText.setVisibility(View.VISIBLE);
                        pictureRecycler.setVisibility(View.GONE);
                    }

                    TextViewUtil.setTextOrHide(titleEdit, goodsName_);
                    // Moves the cursor to the end of the loaded title.
                    titleEdit.setSelection(goodsName_.length());//将光标移至文字末尾

                    TextViewUtil.setTextOrHide(descriptionEdit, description_);
                    TextViewUtil.setTextOrHideOrInvisible(standText, spec, false);
                    //线下道具
                    if ("0".equals(wareHouseCount_)) {
                        hasWareHouse = false;
                        dropCountText.setVisibility(View.VISIBLE);
                        wareHouseText.setText("市集");
                        locateCurrentCity();
                        wareHouseLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickUtil.isFastClick(800)) {
                                    return;
                                }
                                if (hasWareHouse) {
                                    DropListActivity.start(PublishDropActivity.this, "type_ware_house");
                                }
                            }
                        });
                        //如果只有一个仓库
                    } else if ("1".equals(wareHouseCount_)) {
                        hasWareHouse = true;
                        dropCountText.setVisibility(View.GONE);
                        wareHouseId = wareHouseId_;
                        TextViewUtil.setTextOrHide(wareHouseText, wareHouseName_);
                    } else {
                        hasWareHouse = true;
                        dropCountText.setVisibility(View.GONE);
                        wareHouseId = wareHouseId_;
                        TextViewUtil.setTextOrHide(wareHouseText, wareHouseName_);
                        wareHouseLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickUtil.isFastClick(800)) {
                                    return;
                                }
                                DropListActivity.start(PublishDropActivity.this, "type_ware_house");
                            }
                        });
                        TextViewUtil.setTextOrHide(wareHouseText, wareHouseName_);
                    }
                    TextViewUtil.setTextOrHide(chooseTypeText, detailTypeName_);//设置道具类型


                    // The currency labels are shown because a saved item has prices.
                    priceMoneyText.setVisibility(View.VISIBLE);
                    rentalMoneyText.setVisibility(View.VISIBLE);
                    //设置价钱
                    TextViewUtil.setTextOrHide(priceText, rentalPrice_);
                    //设置租售方式
                    updateSellTypeDisplay();

                    // Stock is shown last, after the sell-type display has been updated.
                    TextViewUtil.setTextOrHide(stockText, counts_);//设置库存

                }
            } else {
                ToastUtil.show(this, baseBean.info);
            }
        }

    }

    @Override
    public void onError2(String key, int errorType, String msg, BaseHaloBean baseBean) {
        super.onError2(key, errorType, msg, baseBean);
        // Any request error ends the resend countdown: the button and the phone field work again.
        if (codeTimer != null) {
            // onFinish is called directly; it cancels the timer itself and unlocks the button and
            // the phone field.
            codeTimer.onFinish();
        }
    }

    /**
     * Shows a "locating" text and sets a callback on the shared LocationHelper. On success the
     * four location fields come from AddressStorage and tapping the text opens the map. On failure
     * they are cleared and tapping retries.
     */
    private void locateCurrentCity() {
        dropCountText.setText("正在定位···");
        //执行定位
        LocationHelper.getInstance().setCallback(new LocationHelper.LocationCallback() {
            @Override
            public void onLocationSuccess() {
                String province = AddressStorage.getAddressString(PublishDropActivity.this, "province_name");
                String city = AddressStorage.getAddressString(PublishDropActivity.this, "city_name");
                String district = AddressStorage.getAddressString(PublishDropActivity.this, "district_name");

                address = AddressStorage.getAddressString(PublishDropActivity.this, "address");
                longitude = AddressStorage.getAddressString(PublishDropActivity.this, "longitude");
                latitude = AddressStorage.getAddressString(PublishDropActivity.this, "latitude");
                adCode = AddressStorage.getAddressString(PublishDropActivity.this, "adCode");
                // Province, city and district are joined with tabs for display only; just the
                // stored address, coordinates and adCode are submitted.
                dropCountText.setText(province + "\t" + city + "\t" + district);
                dropCountText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick(800)) {
                            return;
                        }
                        // The map screen opens only once coordinates are known.
                        if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                            return;
                        }
                        SearchMapActivity.launchSearchMap(PublishDropActivity.this);
                    }
                });
            }

            @Override
            public void onLocationFailure() {
                //展示失败信息，点击重新定位
                dropCountText.setText("定位失败，请重试");
                // Clearing all four makes validateAndSubmit refuse to submit until a later attempt
                // succeeds or the map result sets them.
                address = null;
                latitude = null;
                longitude = null;
                adCode = null;
                dropCountText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick(800)) {
                            return;
                        }
                        // A retry sets the callback again, replacing the one above.
                        locateCurrentCity();
                    }
                });
            }
        });
    }

    /**
     * Handles the rows wired in initData; the sell-type row has its own listener and is not
     * handled here.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_btn_version_code:
                //获取验证码事件
                sendVerCode();
                break;
            case R.id.tvAddPicture:
                //选择图片
                ImagePickerHelper.startImageSelect(PublishDropActivity.this, selectedImages, MAX_IMAGE_COUNT, 4099);
                break;
            case R.id.rlChooseType:
                //选择分类
                DropListActivity.startWithSelection(this, "type_choose", categoryIdList);
                break;
            case R.id.rlRental:
                //输入租金
                final KeyboardDialog rentalDialog = new KeyboardDialog(PublishDropActivity.this, R.layout.dialog_send_drop, new KeyboardDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String result) {
                        if (TextUtils.isEmpty(result)) {
                            rentalMoneyText.setVisibility(View.INVISIBLE);
                            rentalText.setTextColor(Color.parseColor("#999999"));
                            rentalText.setText("开个价");
                        } else {
                            rentalMoneyText.setVisibility(View.VISIBLE);
                            rentalText.setTextColor(Color.parseColor("#333333"));
                            rentalText.setText(result + "");
                        }
                    }
                });
                rentalDialog.setMode(KeyboardDialog.MODE_RENT);
                String rentalContent = rentalText.getText().toString().trim();
                if (!TextUtils.isEmpty(rentalContent)) {
                    // The dialog starts from the current value only when it is numeric; the
                    // placeholder passes null instead.
                    rentalDialog.setInitialValue(ClickUtil.isValidNumber(rentalContent) ? rentalContent : null);
                }
                rentalDialog.showSized(true, true, true, R.style.dialog_slide_in_from_bottom, true, Gravity.BOTTOM, true);
                break;
            case R.id.rlPrice:
                //输入销售价
                final KeyboardDialog priceDialog = new KeyboardDialog(PublishDropActivity.this, R.layout.dialog_send_drop, new KeyboardDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String result) {
                        // Clearing uses an empty text and a hint, so the field's text is empty
                        // rather than holding placeholder words.
                        if (TextUtils.isEmpty(result)) {
                            priceMoneyText.setVisibility(View.INVISIBLE);
                            priceText.setText("");
                            priceText.setHint("开个价");
                        } else {
                            priceMoneyText.setVisibility(View.VISIBLE);
                            priceText.setText(result + "");
                        }
                    }
                });
                priceDialog.setMode(KeyboardDialog.MODE_SELL);
                String priceContent = priceText.getText().toString().trim();
                if (!TextUtils.isEmpty(priceContent)) {
                    priceDialog.setInitialValue(ClickUtil.isValidNumber(priceContent) ? priceContent : null);
                }
                priceDialog.showSized(true, true, true, R.style.dialog_slide_in_from_bottom, true, Gravity.BOTTOM, true);
                break;
            case R.id.rlWriteStand://规格
                final WriteStandDialog.TextCallback numberCallback = new WriteStandDialog.TextCallback() {
                    @Override
                    public void onTextEntered(String text) {
                        // The spec is stored even when it has more than 12 characters; only the
                        // label update is skipped then. For example, a 13-character entry leaves
                        // the old label shown while spec holds the new text.
                        spec = text;
                        if (spec.length() > 12) {
                            ToastUtil.show(PublishDropActivity.this, "字数超过12个字了");
                        } else {
                            TextViewUtil.setTextOrHideOrInvisible(standText, spec, false);
                        }

                    }
                };
                WriteStandDialog numberDialog = new WriteStandDialog(PublishDropActivity.this, numberCallback);
                numberDialog.showSized(true, true, true, R.style.dialog_slide_in_from_bottom, true, Gravity.BOTTOM, true);
                if (!TextUtils.isEmpty(spec)) {
                    // The existing spec is put into the dialog after it has been shown.
                    numberDialog.setText(spec);
                }
                break;
            case R.id.rlStock:
                final KeyboardDialog stockDialog = new KeyboardDialog(PublishDropActivity.this, R.layout.dialog_send_drop, new KeyboardDialog.OnFinishListener() {
                    @Override
                    public void onFinish(String result) {
                        if (TextUtils.isEmpty(result)) {
                            // An empty result restores the grey placeholder text in place of a
                            // number.
                            stockText.setTextColor(Color.parseColor("#999999"));
                            stockText.setText("数量");
                        } else {
                            stockText.setTextColor(Color.parseColor("#333333"));
                            stockText.setText(result + "");

                        }
                    }
                });
                stockDialog.setMode(KeyboardDialog.MODE_STOCK);
                String stockContent = stockText.getText().toString().trim();
                if (!TextUtils.isEmpty(stockContent)) {
                    stockDialog.setInitialValue(ClickUtil.isValidNumber(stockContent) ? stockContent : null);
                }
                stockDialog.showSized(true, true, true, R.style.dialog_slide_in_from_bottom, true, Gravity.BOTTOM, true);
                break;
            // All checks and the upload start from validateAndSubmit.
            case R.id.tvSend:
                //执行发送
                validateAndSubmit();
                break;
            case R.id.topBarLeftTitle:
                //放弃编辑
                showDiscardDialog();
                break;
        }
    }

    /**
     * Not cancelable by back or an outside tap: the positive button keeps editing, and the
     * negative one closes the dialog and finishes the screen.
     */
    private void showDiscardDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.contentColorRes(R.color.a333333).widgetColorRes(R.color.app_theme_main_color)
                .cancelable(false).autoDismiss(false).canceledOnTouchOutside(false).title((CharSequence) "提示")
                .content("确定放弃编辑？").positiveText("继续编辑").negativeText("放弃编辑").negativeColorRes(R.color.app_theme_main_color).positiveColorRes(R.color.app_theme_main_color)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        PublishDropActivity.this.finish();
                    }
                });
        builder.build().show();
    }

    /**
     * 上传图片
     */
    private void uploadImage(final String path, final int needUpImageCount) {
        String uToken = LoginStorage.getUserTokenValue(PublishDropActivity.this, "up_token");
        // 设置上传的要参数
        UpProgressHandler upProgressHandler = new UpProgressHandler() {
            public void progress(String key, double percent) {
                // percent runs from 0 to 1, so 0.5 is logged as 50.0%.
                Logger.e("imagepercent", 100 * percent + "%");
            }
        };

        // 上传成功或失败的回调
        final UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
            public void complete(String key, ResponseInfo info, JSONObject res) {
                try {
                    Logger.e("statusCode", statusCodeToMessage(info.statusCode) + "\ninfo:" + info.isOK() + "\ninfoServer:" + info.isServerError());
                    // On success the server's "id" replaces the placeholder index that
                    // countNewImages stored under this path. Re-putting a key keeps its place in
                    // the LinkedHashMap, so the order still follows selectedImages; for example
                    // A(net id 7), B(local) gives A→7, B→"1", then A→7, B→server id.
                    if (info != null && info.isOK() && res != null) {
                        String imgId = res.getString("id");
                        uploadedCount++;
                        uploadedImageIds.put(path, imgId);
                        // Completions may arrive in any order; only the count decides when to
                        // submit.
                        if (uploadedCount == needUpImageCount) {
                            handler.sendEmptyMessage(MSG_SUBMIT);
                        }
                    } else {
                        //上传失败
                        sendErrorMessage("图片上传失败,请重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    //上传失败
                    sendErrorMessage("图片上传失败,请重试");
                }
            }
        };
        // Polled by the upload library; returns true after the timeout has fired, which cancels
        // uploads still running.
        UpCancellationSignal cancellationSigna = new UpCancellationSignal() {
            public boolean isCancelled() {
                //用作判断是否取消上传的，如果返回true的话，就取消上传
                Logger.e("isProgressCancel", uploadCancelled + "");
                return uploadCancelled;
            }
        };
        final Map<String, String> map = new HashMap<String, String>();
        // Extra parameter sent with every upload.
        map.put("x:module", "wareroom");
        //上传要求和监听设置
        UploadOptions uploadOptions = new UploadOptions(map, null, false, upProgressHandler, cancellationSigna);

        //设置请求超时,其余未设置
        Configuration config = UploadConfig.builder()
                .connectTimeout(20) // 链接超时
                .responseTimeout(60) // 服务器响应超时
                .build();
        UploadManager uploadManager = new UploadManager(config);
        //有上传token时才上传
        if (!TextUtils.isEmpty(uToken)) {
            uploadManager.put(path, null, uToken, upCompletionHandler, uploadOptions);
        }
    }

    /**
     * Used only to log an upload status; any code not listed is returned as its number in text
     * form.
     */
    private String statusCodeToMessage(int code) {
        if (code == -1) {
            return "NetworkError";
        } else if (code == 0) {
            return "UnknownError";
        } else if (code == -1001) {
            return "TimedOut";
        } else if (code == -1003) {
            return "UnknownHost";
        } else if (code == -1004) {
            return "CannotConnectToHost";
        } else if (code == -1005) {
            return "NetworkConnectionLost";
        } else if (code == -6) {
            return "file or data size is zero";
        }
        return "" + code;
    }

    /**
     * Resets the upload count and posts MSG_ERROR with the message under "mess", so the toast and
     * UI changes happen on the Handler's thread.
     */
    private void sendErrorMessage(String mess) {
        uploadedCount = 0;
        Message msg = handler.obtainMessage();
        msg.what = MSG_ERROR;
        Bundle data = new Bundle();
        data.putString("mess", mess);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * 遍历源列表, 记录每张图片路径对应的id：网络图片用已有的id, 本地图片暂用其下标
     *
     * @param images 源图片集合
     * @return 需要上传的本地图片数量
     */
    private int countNewImages(ArrayList<ImageItem> images) {
        uploadedImageIds.clear();
        int countNew = 0;
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).isFromNet) {
                uploadedImageIds.put(images.get(i).path, images.get(i).id);
            } else {
                uploadedImageIds.put(images.get(i).path, i + "");
                countNew++;
            }
        }
        return countNew;
    }

    /**
     * 找出需要上传的图片列表
     *
     * @param images 源图片集合
     * @return 过滤后的图片集合
     */
    private ArrayList<ImageItem> filterLocalImages(ArrayList<ImageItem> images) {
        // Returns only the local images, in their original order; these are the files that still
        // need uploading.
        ArrayList<ImageItem> imagesAlis = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            if (!images.get(i).isFromNet) {
                imagesAlis.add(images.get(i));
            }
        }
        return imagesAlis;
    }

    @Override
    public void finish() {
        // Hides the soft keyboard first; this runs on every path that finishes the screen.
        KeyboardUtils.hideSoftInput(descriptionEdit);//关闭软键盘
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns the full new selection, so the display list is rebuilt from scratch.
        if (requestCode == 4099) {
            if (resultCode == 1004) {
                // Both lists are cleared because refreshImageList appends to pictureList.
                pictureList.clear();
                selectedImages.clear();
                //排序好的，新选择的直接放在排列顺序
                selectedImages = ImagePickerHelper.getResultItemsAndMarkFirst(data);
                refreshImageList();
            }
        } else if (requestCode == 1003) {
            // Request 1003 with result code 1005 returns the images in their sorted order, and the
            // strip is rebuilt from it.
            if (resultCode == 1005) {
                pictureList.clear();
                selectedImages.clear();
                //排序好的，新选择的直接放在排列顺序
                selectedImages = ImagePickerHelper.getSortedImageItems(data);
                refreshImageList();
            }
        } else if (requestCode == 4101) {
            // Swaps only the displayed item at the position recorded by onPhotoClick for the new
            // local image.
            ImageItem imageItem;
            if (resultCode == 1004) {
                imageItem = ImagePickerHelper.getFirstResultItem(data);
                ChoosePhotoBean tempImg = new ChoosePhotoBean();
                tempImg.imgUrl = imageItem.path;
                tempImg.isFromNet = false;
                pictureList.remove(changePosition);
                pictureList.add(changePosition, tempImg);
                Logger.e("mNeedChangePosition", changePosition + "\t\t" + tempImg.imgUrl);
                if (recyclerAdapter != null) {
                    recyclerAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 9) {
            // Under request 9, the result code tells which screen answered: 8196 is a warehouse,
            // 8197 a category, 8195 a map location.
            if (resultCode == 8196) {
                DropListBean listChild_ = (DropListBean) data.getSerializableExtra("ware_house_list_item");
                //获取选择的仓库名称
                String wareHouseName_ = listChild_.name;
                // The new warehouse's sell type feeds updateSellTypeDisplay below, which resets
                // the sell-type choice.
                sellType = listChild_.sell_type;
                TextViewUtil.setTextOrHide(wareHouseText, wareHouseName_);
                wareHouseId = listChild_.id;
                updateSellTypeDisplay();
            }
            //选择分类
            else if (resultCode == 8197) {
                DropListBean listChild_ = (DropListBean) data.getSerializableExtra("ware_house_list_item");
                String detailTypeName_ = listChild_.name;
                TextViewUtil.setTextOrHide(chooseTypeText, detailTypeName_);//设置道具类型
                //得到道具分类id
                categoryIds = listChild_.id;
                categoryIdList.clear();
                categoryIdList.addAll(data.getStringArrayListExtra("selected_id"));
            }
            //查看确认地址
            else if (resultCode == 8195) {
                // Any missing extra becomes "0", so after a map pick none of the four values is
                // empty.
                longitude = TextUtils.isEmpty(data.getStringExtra("lng")) ? "0" : data.getStringExtra("lng");
                latitude = TextUtils.isEmpty(data.getStringExtra("lat")) ? "0" : data.getStringExtra("lat");
                address = TextUtils.isEmpty(data.getStringExtra("address")) ? "0" : data.getStringExtra("address");
                adCode = TextUtils.isEmpty(data.getStringExtra("adcode")) ? "0" : data.getStringExtra("adcode");
                // A map pick forces location mode's warehouse id of "0".
                wareHouseId = "0";
                String district = data.getStringExtra("district");
                dropCountText.setText(district);
            }
        }
    }

    /**
     * 根据仓库的租售方式设置显示的租售方式
     */
    private void updateSellTypeDisplay() {
        if (!TextUtils.isEmpty(sellType)) {
            sellTypeItems.clear();
            switch (sellType) {
                case TYPE_OFFLINE:
                    selectedSellType = TYPE_OFFLINE;
                    TextViewUtil.setTextOrHide(chooseSellText, "线下");
                    break;
                case TYPE_RENTAL:
                    selectedSellType = TYPE_RENTAL;
                    TextViewUtil.setTextOrHide(chooseSellText, "租赁");
                    break;
                case TYPE_SALE:
                    selectedSellType = TYPE_SALE;
                    TextViewUtil.setTextOrHide(chooseSellText, "销售");
                    break;
                case TYPE_RENTAL_AND_SALE:
                    chooseSellText.setText("");
                    chooseSellText.setHint("选择方式");
                    sellTypeItems.add(new SelectedItemBean("线下", TYPE_OFFLINE, false));
                    sellTypeItems.add(new SelectedItemBean("租赁", TYPE_RENTAL, false));
                    sellTypeItems.add(new SelectedItemBean("销售", TYPE_SALE, false));
                    break;
            }
        }
    }


    /**
     * 根据已选图片刷新图片显示列表
     */
    private void refreshImageList() {
        int refreshCount = ListUtil.size(selectedImages);
        if (refreshCount > 0 && refreshCount < MAX_IMAGE_COUNT) {
            addPictureText.setVisibility(View.GONE);
            pictureRecycler.setVisibility(View.VISIBLE);
            pictureList.add(new AddMoreImageBean(true));
            for (int i = 0; i < selectedImages.size(); i++) {
                String path = selectedImages.get(i).path;
                ChoosePhotoBean item = new ChoosePhotoBean();
                item.imgUrl = path;
                item.isSetFirst = selectedImages.get(i).isSetFirst;
                pictureList.add(item);
            }
        } else if (refreshCount == 0) {
            // With no images the strip is hidden and only the plain add-picture button is shown.
            addPictureText.setVisibility(View.VISIBLE);
            pictureRecycler.setVisibility(View.GONE);
        } else if (refreshCount == MAX_IMAGE_COUNT) {
            addPictureText.setVisibility(View.GONE);
            pictureRecycler.setVisibility(View.VISIBLE);
            pictureList.add(new AddMoreImageBean(false));
            for (int i = 0; i < selectedImages.size(); i++) {
                String path = selectedImages.get(i).path;
                ChoosePhotoBean item = new ChoosePhotoBean();
                item.imgUrl = path;
                item.isSetFirst = selectedImages.get(i).isSetFirst;
                pictureList.add(item);
            }
        }
        // Hands the binder the current list used for previews.
        if (choosePhotoBinder != null) {
            choosePhotoBinder.setImages(selectedImages);
        }
        if (recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 在这里进行消息接受、处理等操作（接受到上传回调发送的消息，更新UI）
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case MSG_START_UPLOAD: {
                    // Reset before any upload starts. SHOW_PROGRESS is queued first, so with no
                    // local images it still runs before the SUBMIT queued below.
                    uploadCancelled = false;
                    handler.sendEmptyMessage(MSG_SHOW_PROGRESS);//显示进度条
                    int needUpImageCount = countNewImages(selectedImages);
                    if (needUpImageCount == 0) {
                        handler.sendEmptyMessage(MSG_SUBMIT);//提交信息
                        break;
                    }
                    //上传所有的新照片
                    for (int i = 0; i < filterLocalImages(selectedImages).size(); i++) {
                        if (!TextUtils.isEmpty(filterLocalImages(selectedImages).get(i).path)) {
                            uploadImage(filterLocalImages(selectedImages).get(i).path, needUpImageCount);
                        }
                    }
                    break;
                }
                case MSG_SHOW_PROGRESS:
                    // Also reset in MSG_START_UPLOAD, before the uploads start, so a timeout from
                    // an earlier attempt does not cancel them.
                    uploadCancelled = false;
                    // The upload timeout is cancelled and replaced on each attempt.
                    {
                        if (countDownTimer != null) countDownTimer.cancel();
                        // The timeout allows 6000 ms per local image, counting at least 5 images.
                        // For example, 3 images give 30000 ms and 8 images give 48000 ms; the
                        // value is in milliseconds despite the name.
                        final int needUpImageCountTime = countNewImages(selectedImages) <= 5 ? 5 : countNewImages(selectedImages);
                        final int secondsInFuture = needUpImageCountTime * 6000;
                        //上传图片计时器
                        countDownTimer = new CountDownTimer(secondsInFuture, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                // Acts only while the progress dialog is still shown. It sets the
                                // cancel flag so running uploads stop, resets the count and posts
                                // an error.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    uploadCancelled = true;
                                    uploadedCount = 0;
                                    Message msg = handler.obtainMessage();
                                    msg.what = MSG_ERROR;
                                    Bundle data = new Bundle();
                                    data.putString("mess", "图片上传失败,请重试");
                                    msg.setData(data);
                                    handler.sendMessage(msg);
                                }
                            }
                        };
                        countDownTimer.start();
                    }
                    // The progress dialog opens after the timer starts; a reply or an error later
                    // closes it.
                    showProgress("正在发布道具，请耐心等待");
                    break;

                case MSG_SUBMIT:
                    // Collects the ids in insertion order, which follows selectedImages, so the
                    // cover image's id comes first in image_ids.
                    imageIdList.clear();
                    for (String key : uploadedImageIds.keySet()) {
                        Logger.e("test", uploadedImageIds.get(key) + " ");
                        imageIdList.add(uploadedImageIds.get(key));
                    }
                    String imageId = StringUtils.join(imageIdList);
                    requestParams.put("image_ids", imageId);
                    Logger.e("info", imageId);
                    // The same extra as in loadData decides whether to edit the existing item or
                    // create a new one.
                    final String detailId = getIntent().getStringExtra(EXTRA_EDIT_DETAIL_ID);
                    if (!TextUtils.isEmpty(detailId)) {
                        if (requestParams != null) {
                            submitEditWareHouse(detailId,
                                    requestParams.get("wareroom_id"),
                                    requestParams.get("cate_ids"),
                                    requestParams.get("name"),
                                    requestParams.get("sell_price"),
                                    requestParams.get("sell_type"),
                                    requestParams.get("inventory"),
                                    requestParams.get("spec"),
                                    requestParams.get("content"),
                                    requestParams.get("lng"),
                                    requestParams.get("lat"),
                                    requestParams.get("image_ids"),
                                    requestParams.get("adcode"),
                                    requestParams.get("address"),
                                    requestParams.get("phone"),
                                    requestParams.get("code")
                            );
                        }
                    } else {
                        if (requestParams != null) {
                            submitDropInfo(requestParams.get("wareroom_id"),
                                    requestParams.get("cate_ids"),
                                    requestParams.get("name"),
                                    requestParams.get("sell_price"),
                                    requestParams.get("sell_type"),
                                    requestParams.get("inventory"),
                                    requestParams.get("spec"),
                                    requestParams.get("content"),
                                    requestParams.get("lng"),
                                    requestParams.get("lat"),
                                    requestParams.get("image_ids"),
                                    requestParams.get("adcode"),
                                    requestParams.get("address"),
                                    requestParams.get("phone"),
                                    requestParams.get("code")
                            );
                        }
                    }
                    break;

                case MSG_DISMISS_PROGRESS:
                    // Closes the progress dialog and cancels the upload timeout so it cannot fire
                    // after the reply.
                    dismissProgress();
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    break;

                //进度条隐藏，显示错误信息
                case MSG_ERROR:
                    // Re-enables send so the user can retry after the error toast.
                    sendText.setEnabled(true);
                    dismissProgress();
                    //上传图片计时器
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    Bundle data = msg.getData();
                    if (data != null) {
                        String mess = data.getString("mess");
                        if (!TextUtils.isEmpty(mess)) {
                            ToastUtil.show(PublishDropActivity.this, mess);
                        }
                    }
                    break;
            }
        }
    };

    //选择的分类Id的列表
    private ArrayList<String> categoryIdList = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared location helper, the login receiver, a success dialog still showing,
        // and the resend countdown.
        LocationHelper.getInstance().destroy();
        unregisterLoginReceiver();
        if (successDialog != null && successDialog.isShowing()) {
            successDialog.dismiss();
        }
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

    /**
     * 订阅登录状态广播接收者
     */
    public class LoginStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                // Both login and logout run loadData again, so the form switches between the tip
                // and the loaded warehouse data.
                if ("halo_houselogin_success".equals(action) || "halo_houseexit_login_success".equals(action)) {
                    loadData();
                }
            }
        }
    }

    /**
     * 注册订阅登录状态的广播
     */
    private void registerLoginReceiver() {
        // The null check makes a second registration a no-op; the receiver listens for the login
        // and logout actions.
        if (receiver == null) {
            receiver = new LoginStatusReceiver();
            List<String> actions = new ArrayList<>();
            actions.clear();
            actions.add("halo_houselogin_success");//登录成功抛出广播
            actions.add("halo_houseexit_login_success");//退出登录抛出广播
            BroadcastManager.getInstance().registerAll(this, actions, receiver);
        }
    }

    /**
     * 取消订阅登录状态的广播
     */
    private void unregisterLoginReceiver() {
        // Unregisters only if registration happened.
        if (receiver != null) {
            BroadcastManager.getInstance().unregister(this, receiver);
        }
    }

    /**
     * Starts with request code 9 and returns 8198 on a successful publish; a null or empty goodsId
     * opens the screen for a new item.
     */
    public static void start(Activity context, String goodsId) {
        Intent i = new Intent(context, PublishDropActivity.class);
        i.putExtra(EXTRA_EDIT_DETAIL_ID, goodsId);
        context.startActivityForResult(i, 9);
        context.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

}
