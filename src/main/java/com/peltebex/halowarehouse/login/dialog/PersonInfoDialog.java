package com.peltebex.halowarehouse.login.dialog;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.districtchoose.view.DistrictPickerView;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.login.bean.PersonalInfoBean;
import com.peltebex.halowarehouse.login.bean.UserLoginBean;
import com.peltebex.halowarehouse.session.ApiConfig;

import library.base.dialog.BaseDialog;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;
import library.http.callback.ResponseListener;
import library.util.KeyboardUtils;
import library.util.ToastUtil;

import java.util.List;

/**
 * First-login profile step: the dialog form of WritePersonInfoActivity, on the same layout. The nickname, sex and
 * region (picked with the district picker: its name and its province, city and district codes) go to URL_USER (2004)
 * with the token of the login that is not saved yet; the answer reaches the listener under
 * "request_commit_personal_info" as a PersonalInfoBean.
 */
public class PersonInfoDialog extends BaseDialog {
    public static final String REQUEST_COMMIT_PERSONAL_INFO = "request_commit_personal_info";

    private ResponseListener listener;
    private UserLoginBean userLoginBean;
    private EditText nickNameInput;
    private TextView regionInput;
    private RadioGroup sexGroup;
    private DistrictPickerView districtPicker;
    private String province;
    private String city;
    private String district;

    public PersonInfoDialog(Activity activity, ResponseListener listener, UserLoginBean userLoginBean) {
        super(activity, R.layout.activity_write_person_info);
        this.listener = listener;
        this.userLoginBean = userLoginBean;
    }

    @Override
    protected void applyLayout() {
    }

    @Override
    protected void initView(View view) {
        nickNameInput = view.findViewById(R.id.et_nick_name);
        regionInput = view.findViewById(R.id.et_region);
        sexGroup = view.findViewById(R.id.rg_sex);
        districtPicker = view.findViewById(R.id.district_picker);
        view.findViewById(R.id.tv_submit).setOnClickListener(this);
        regionInput.setOnClickListener(this);
        // As PersonalInfoActivity: the picker shows the names and keeps the province, city and district ids.
        districtPicker.setOnDistrictSelectListener(new DistrictPickerView.OnDistrictSelectListener() {
            @Override
            public void onDistrictNamesSelected(String names) {
                regionInput.setText(names);
            }

            @Override
            public void onDistrictIdsSelected(List<String> ids) {
                province = ids.get(0);
                city = ids.get(1);
                district = ids.get(2);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.et_region) {
            KeyboardUtils.hideSoftInput(nickNameInput);
            districtPicker.show();
            return;
        }
        String name = nickNameInput.getText().toString().trim();
        String region = regionInput.getText().toString().trim();
        // Sex codes as PersonalInfoActivity sends them: "1" male, "2" female.
        int sexId = sexGroup.getCheckedRadioButtonId();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(activity, "请输入您的昵称");
        } else if (sexId == -1) {
            ToastUtil.show(activity, "请选择您的性别");
        } else if (TextUtils.isEmpty(region)) {
            ToastUtil.show(activity, "请输入您的地区");
        } else {
            HLRequestParamsEntity entity = new HLRequestParamsEntity()
                    .add("avatar", userLoginBean.data.user.avatar)
                    .add("username", name)
                    .add("sex", sexId == R.id.rb_sex_male ? "1" : "2")
                    .add("province", province)
                    .add("city", city)
                    .add("district", district)
                    .add("region_name", region)
                    .setToken(userLoginBean.data.token)
                    .build();
            HttpRequestManager.getInstance(activity).sendRequest(2004, 4002, REQUEST_COMMIT_PERSONAL_INFO, entity,
                    ApiConfig.URL_USER, PersonalInfoBean.class, listener);
        }
    }

    /**
     * LoginActivity hands its results on; this form starts no activity of its own, so none is for it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
