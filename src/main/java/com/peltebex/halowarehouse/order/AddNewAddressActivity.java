/*
 * Form screen that creates a new shipping address, or edits the one passed in through the
 * launching Intent. start() opens it for a result, and initBundle sets the layout. initData finds
 * the views and wires the region picker and default toggle. initEvent then chooses add or edit
 * mode and prefills the form, using views found in initData. Save validates the inputs and sends
 * an add or edit request. onResultWithData handles the reply by updating the default-address cache
 * when needed, broadcasting refresh events and closing the screen.
 */
package com.peltebex.halowarehouse.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.districtchoose.view.DistrictPickerView;
import com.peltebex.app.util.ViewFinder;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseDialogActivity;
import com.peltebex.halowarehouse.order.bean.EditAddressBean;
import com.peltebex.halowarehouse.order.bean.OrderAddressBean;
import com.peltebex.halowarehouse.session.ApiConfig;
import com.peltebex.halowarehouse.session.BroadcastManager;
import com.peltebex.halowarehouse.session.OrderAddressCache;

import java.util.List;

import library.util.ToastUtil;
import library.util.net.NetworkUtil;
import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;
import library.util.KeyboardUtils;
import library.util.PhoneUtils;
import library.util.TextViewUtil;

/**
 * 添加新收件地址
 */
public class AddNewAddressActivity extends BaseDialogActivity {
    /**
     * Intent extra key for the OrderAddressBean to edit; if the extra is absent or null, the
     * screen is in add mode.
     */
    private static final String ADDRESS_BEAN_KEY = "order_address_bean";
    /**
     * These two request tags go to HttpRequestManager and are matched in onResultWithData to tell
     * add replies from edit replies.
     */
    public static final String ADD_ADDRESS_TAG = "request_add_order_address";
    public static final String EDIT_ADDRESS_TAG = "request_edit_order_address";
    /**
     * Set in submitForm to true when the toggle differs from isDefault. For example, a loaded 0
     * with the toggle switched on gives true.
     */
    private boolean addressChanged = false;
    /**
     * Default flag loaded from the edited address, where 1 means default. Only fillForm sets it,
     * so it stays 0 in add mode.
     */
    private String isDefault = "0";
    private OrderAddressBean originalAddress;
    /**
     * Address passed in by start(). When non-null, the screen is in edit mode and this object
     * supplies the id for the edit request.
     */
    private OrderAddressBean editingAddress;
    private EditText nameInput;
    private EditText phoneInput;
    private EditText addressInput;
    private LinearLayout chooseAddressLayout;
    private TextView regionText;
    private TextView defaultCheckView;
    private TextView saveButton;
    private DistrictPickerView districtPicker;

    /**
     * Opens the form with request code 9, which the caller's onActivityResult receives; a null
     * addressBean opens it in add mode. overridePendingTransition must follow the start call to
     * apply to this launch.
     */
    public static void start(Activity activity, OrderAddressBean addressBean) {
        Intent intent = new Intent(activity, AddNewAddressActivity.class);
        intent.putExtra(ADDRESS_BEAN_KEY, addressBean);
        activity.startActivityForResult(intent, 9);
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public void initBundle(Bundle bundle) {
        setContentView(R.layout.activity_add_new_address);
    }

    @Override
    public void initData() {
        nameInput = ViewFinder.findView(decorView, R.id.etName);
        phoneInput = ViewFinder.findView(decorView, R.id.etPhone);
        addressInput = ViewFinder.findView(decorView, R.id.etAddress);
        chooseAddressLayout = ViewFinder.findView(decorView, R.id.llChooseAddress);
        regionText = ViewFinder.findView(decorView, R.id.tvAddress);
        defaultCheckView = ViewFinder.findView(decorView, R.id.tvSetDefault);
        saveButton = ViewFinder.findView(decorView, R.id.tvSave);
        districtPicker = ViewFinder.findView(decorView, R.id.districtPickerView);
        // Save is routed to this activity's own onClick, which recognises it by the llSave id.
        ViewFinder.findView(decorView, R.id.llSave).setOnClickListener(this);
        chooseAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard first; the isShowing check avoids calling show() again
                // while the picker is already open.
                KeyboardUtils.hideKeyboard(chooseAddressLayout);
                if (!districtPicker.isShowing()) {
                    districtPicker.show();
                }
            }
        });
        ViewFinder.findView(decorView, R.id.llSet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(chooseAddressLayout);
                // Flips the selected state; submitForm reads only this state to send is_default as
                // 1 or 0.
                defaultCheckView.setSelected(!defaultCheckView.isSelected());
            }
        });
        initDistrictPicker();
    }

    private void initDistrictPicker() {
        districtPicker.setCancelable(false);
        districtPicker.setConfirmAndCancelText("完成", "取消");
        districtPicker.setConfirmAndCancelTextSize(17);
        districtPicker.setConfirmAndCancelTextBgSelector(R.color.color_selector_btn);
        districtPicker.setBackGroundColor(getResources().getColor(R.color.my_transparent_color));
        // Selected region names go to the visible region text, while the selected ids go into
        // province, city and district for the request.
        districtPicker.setOnDistrictSelectListener(new DistrictPickerView.OnDistrictSelectListener() {
            @Override
            public void onDistrictNamesSelected(String districtName) {
                regionText.setText(districtName);
            }

            @Override
            public void onDistrictIdsSelected(List<String> districtIds) {
                // Reads indexes 0 to 2 as province, city and district; a list shorter than three
                // throws IndexOutOfBoundsException.
                province = districtIds.get(0);
                city = districtIds.get(1);
                district = districtIds.get(2);
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    /**
     * Sends the form fields as request parameters to URL_ADDRESS_ADD. The reply is parsed as
     * EditAddressBean and delivered back to this activity under ADD_ADDRESS_TAG.
     */
    private void addAddress(String name, String phone, String province, String city, String district, String address, String is_default) {
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .add("name", name)
                .add("phone", phone)
                .add("province", province)
                .add("city", city)
                .add("district", district)
                .add("address", address)
                .add("is_default", is_default)
                .build();
        HttpRequestManager.getInstance(this).sendRequest(
                2002, 4001,
                ADD_ADDRESS_TAG,
                entity, ApiConfig.URL_ADDRESS_ADD, EditAddressBean.class, this
        );
    }

    /**
     * Form values from the last submit. submitForm writes them before sending; the region ids come
     * from the picker or from fillForm.
     */
    private String name;
    private String phone;
    private String province;
    private String city;
    private String district;
    private String address;
    private String is_default;
    private String addressId;

    /**
     * Same fields as addAddress, except that the address id is added with addUrlPart rather than
     * as a parameter. It is sent to URL_ADDRESS_EDIT under EDIT_ADDRESS_TAG.
     */
    private void editAddress(String addressId, String name, String phone, String province, String city, String district, String address, String is_default) {
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .addUrlPart("id", addressId)
                .add("name", name)
                .add("phone", phone)
                .add("province", province)
                .add("city", city)
                .add("district", district)
                .add("address", address)
                .add("is_default", is_default)
                .build();
        HttpRequestManager.getInstance(this).sendRequest(
                2004, 4001,
                EDIT_ADDRESS_TAG,
                entity, ApiConfig.URL_ADDRESS_EDIT, EditAddressBean.class, this
        );
    }


    @Override
    public void initEvent() {
        super.initEvent();
        editingAddress = (OrderAddressBean) getIntent().getSerializableExtra(ADDRESS_BEAN_KEY);
        if (editingAddress != null) {
            centerTitle.setText("编辑地址");
            // fillForm writes into views found in initData, so this only works after initData has
            // run.
            fillForm(editingAddress);
        } else {
            centerTitle.setText("新增地址");
        }
    }

    /**
     * 填充表单
     */
    private void fillForm(OrderAddressBean address) {
        String name = address.name;
        String phone = address.phone;
        String region_name = address.region_name;
        String realAddress = address.address;
        // The region ids are copied so that an unchanged region still passes the check in
        // submitForm and is sent again. The picker overwrites them only when a new region is
        // chosen.
        province = address.province;
        city = address.city;
        district = address.district;
        isDefault = address.is_default;
        // The toggle starts selected only when is_default is exactly 1; any other value, including
        // null, leaves it off.
        defaultCheckView.setSelected("1".equals(isDefault) ? true : false);

        // Empty fields are skipped and their inputs stay blank; the cursor is placed after any
        // text that was set.
        if (!TextUtils.isEmpty(name)) {
            nameInput.setText(name);
            nameInput.setSelection(name.length());
        }
        if (!TextUtils.isEmpty(phone)) {
            phoneInput.setText(phone);
            phoneInput.setSelection(phone.length());
        }
        TextViewUtil.setTextOrHideOrInvisible(regionText, region_name, false);
        if (!TextUtils.isEmpty(realAddress)) {
            addressInput.setText(realAddress);
            addressInput.setSelection(realAddress.length());
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llSave:
                // The form is validated and sent only when a network is available; otherwise it
                // shows a toast with the no_network_please_check string.
                if (NetworkUtil.isNetworkAvailable(this)) {
                    submitForm();
                } else {
                    ToastUtil.showToast(this, getString(R.string.no_network_please_check));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交表单
     */
    private void submitForm() {
        name = nameInput.getText().toString().trim();
        phone = phoneInput.getText().toString().trim();
        address = addressInput.getText().toString().trim();

        // Maps the toggle to 1 or 0. For example, a loaded isDefault of 1 with the toggle still on
        // gives 1, so addressChanged becomes false.
        is_default = defaultCheckView.isSelected() ? "1" : "0";
        if (isDefault.equals(is_default)) {
            addressChanged = false;
        } else {
            addressChanged = true;
        }
        // Checks run in this order and stop at the first failure, showing one toast. The order is:
        // empty name, empty phone, phone rejected by PhoneUtils.isValidPhone, any empty region id,
        // then empty detail address. Nothing is sent unless every check passes.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, "收件人姓名不能为空");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "收件人手机号不能为空");
        } else if (!PhoneUtils.isValidPhone(phone)) {
            ToastUtil.showToast(this, "请输入正确的手机号");

        } else if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
            ToastUtil.showToast(this, "所在地区不能为空");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast(this, "收件人详细地址不能为空");
        } else {
            // Edit mode takes the id from the passed address. The progress dialog shown here is
            // dismissed when the reply reaches onResultWithData.
            if (editingAddress != null) {
                addressId = editingAddress.id;
                showProgress("正在修改,请稍等...");
                editAddress(addressId, name, phone, province, city, district, address, is_default);
            } else {
                showProgress("正在新增,请稍等...");
                addAddress(name, phone, province, city, district, address, is_default);
            }
        }
    }

    @Override
    public void onResultWithData(String tag, int code, String message, BaseHaloBean data) {
        super.onResultWithData(tag, code, message, data);
        // Only this screen's two request tags are handled; both branches dismiss the progress
        // shown in submitForm before checking the result.
        switch (tag) {
            case ADD_ADDRESS_TAG:
                dismissProgress();
                // An iRet of 1 takes the success path. Any other value shows the server's info
                // message and keeps the screen open for another try.
                if ("1".equals(data.iRet)) {
                    EditAddressBean addressBean = (EditAddressBean) data;
                    // The screen closes only when the reply carries an address; a success reply
                    // without one dismisses the progress but leaves the form open with no message.
                    if (addressBean != null && addressBean.data != null && addressBean.data.address != null) {
                        //新增地址接口调用成功,判断当前地址是否是默认地址,如果是,更新默认地址缓存
                        if ("1".equals(addressBean.data.address.is_default)) {
                            // Clearing before saving replaces any earlier cached default with the
                            // newly added one.
                            OrderAddressCache.clearOrderAddress();
                            OrderAddressCache.saveOrderAddress(addressBean.data.address);
                        }
                        // Both empty broadcasts go out before finish(), so screens listening on
                        // these action strings can reload with the new address.
                        BroadcastManager.getInstance().sendEmpty(this, "halo_houserefresh_write_order_head_title");
                        BroadcastManager.getInstance().sendEmpty(this, "halo_houserefresh_choose_address_list");
                        finish();
                    }
                } else {
                    ToastUtil.showToast(this, data.info);
                }

                break;
            case EDIT_ADDRESS_TAG:
                dismissProgress();
                if ("1".equals(data.iRet)) {
                    // Unlike add, an edit success shows the server message, does not touch
                    // OrderAddressCache and needs no address in the reply.
                    ToastUtil.showToast(this, data.info);
                    BroadcastManager.getInstance().sendEmpty(this, "halo_houserefresh_choose_address_list");
                    BroadcastManager.getInstance().sendEmpty(this, "halo_houserefresh_write_order_head_title");
                    finish();
                } else {
                    ToastUtil.showToast(this, data.info);
                }
                break;
            default:
                break;
        }
    }
}
