/*
 * A screen that changes the account's phone number in two requests: first a verification code is
 * sent to the new number, then the number and the code are submitted together. A 60-second
 * countDownTimer locks the code button and the phone field while a code is pending, and a failed
 * or rejected code request ends it early through onFinish. One shared TextWatcher keeps the submit
 * button enabled only while both fields are filled and the number passes PhoneUtils. Server
 * replies come back through onResultWithData and onError2, matched by request tag. A successful
 * change saves the returned user info, sets RESULT_PHONE_CHANGED and closes the screen.
 */
package com.peltebex.halowarehouse.main.centre.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseTopBarActivity;
import com.peltebex.halowarehouse.login.bean.PersonalInfoBean;
import com.peltebex.halowarehouse.login.bean.VerCodeBean;
import com.peltebex.halowarehouse.session.ApiConfig;
import com.peltebex.halowarehouse.session.LoginStorage;

import library.util.ToastUtil;
import library.util.KeyboardUtils;
import library.util.PhoneUtils;
import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;

/**
 * @Description 修改手机号页
 */
public class ChangePhoneActivity extends BaseTopBarActivity {


    /**
     * The request code for callers that launch this screen for a result; a successful change
     * answers with RESULT_PHONE_CHANGED.
     */
    public final static int REQUEST_CODE_CHANGE_PHONE = 2012;
    // 修改手机号完成返回码
    public final static int RESULT_PHONE_CHANGED = 1220;
    // 发送验证码
    private static final String REQUEST_VERCODE = "request_vercode";

    /**
     * 输入新手机号
     **/
    private EditText phoneEdit;
    /**
     * The verification code typed by the user; only the submit request needs it.
     */
    private EditText verCodeEdit;

    /**
     * 验证码按钮
     */
    private TextView verCodeButton;
    /**
     * 倒计时
     **/
    private CountDownTimer countDownTimer;
    private TextView submitButton;
    // 提交改变手机号
    private final static String REQUEST_CHANGE_PHONE = "request_change_phone";

    @Override
    public void initBundle(Bundle bundle) {
        setContentView(R.layout.activity_change_phone);
    }

    @Override
    public void initData() {
        // initData only looks up the views. initEvent attaches the timer and the text watcher to
        // them, so it must run after this.
        verCodeButton = findViewById(R.id.tv_btn_version_code);
        verCodeButton.setOnClickListener(this);
        submitButton = findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(this);
        phoneEdit = findViewById(R.id.et_phone);
        verCodeEdit = findViewById(R.id.et_ver_code);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // 60000 ms in total with a tick every 1000 ms, and the label shows whole seconds. For
        // example, 42500 ms left gives 42500 / 1000 = 42, shown as "42s".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                verCodeButton.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Restores the button colour, text and clickability and unlocks the phone field.
                // It also cancels the timer, so calling onFinish directly both stops further ticks
                // and resets the UI at once.
                verCodeButton.setTextColor(ContextCompat.getColor(ChangePhoneActivity.this, R.color.a666666));
                verCodeButton.setText("重新获取");
                verCodeButton.setClickable(true);
                phoneEdit.setEnabled(true);
                countDownTimer.cancel();
            }
        };
        // One watcher serves both fields, so an edit in either field re-checks both of them.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is enabled only if the trimmed phone is non-empty and a valid number and
                // the trimmed code is non-empty. The background drawable follows the same state.
                if (!TextUtils.isEmpty(phoneEdit.getText().toString().trim()) && !TextUtils.isEmpty(verCodeEdit.getText().toString().trim()) && PhoneUtils.isPhoneNumber(phoneEdit.getText().toString().trim())) {
                    submitButton.setClickable(true);
                    submitButton.setBackgroundResource(R.drawable.login_btn_background_yes);
                } else {
                    submitButton.setClickable(false);
                    submitButton.setBackgroundResource(R.drawable.login_btn_background_no);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        phoneEdit.addTextChangedListener(textWatcher);
        verCodeEdit.addTextChangedListener(textWatcher);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_btn_version_code:
                sendVerCode();
                break;
            case R.id.tv_submit:
                //提交
                submitPhoneChange();
                break;
            case R.id.topBarBack:
                // super.onClick runs first; on the top bar back button the keyboard is then
                // hidden.
                KeyboardUtils.hideKeyboard((View) phoneEdit);
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerCode() {
        // null means validation failed and a toast was already shown; nothing is locked or sent in
        // that case.
        HLRequestParamsEntity requestParamsEntity = buildVerCodeParams();
        if (null != requestParamsEntity) {
            verCodeButton.setTextColor(ContextCompat.getColor(this, R.color.app_theme_main_color));
            verCodeButton.setClickable(false);
            verCodeButton.setText("（60s）");
            // The phone field is locked so the number cannot change while the code sent to it is
            // pending.
            phoneEdit.setEnabled(false);
            countDownTimer.start();
            // The timer starts before the request, so the button is locked at once. A failure or a
            // reply other than "1" ends the countdown early.
            HttpRequestManager.getInstance(this).sendRequest(2001, 4002, REQUEST_VERCODE, requestParamsEntity,
                    ApiConfig.URL_PHONE, VerCodeBean.class, this);
        }

    }

    /**
     * Returns phone and type params for a code request, or null after a toast when the trimmed
     * number is empty or invalid.
     */
    private HLRequestParamsEntity buildVerCodeParams() {
        HLRequestParamsEntity requestParamsEntity = null;
        HLRequestParamsEntity hlRequestParamsEntity = new HLRequestParamsEntity();
        if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            ToastUtil.show(this, "请输入您的手机号");
        } else if (!PhoneUtils.isPhoneNumber(phoneEdit.getText().toString().trim())) {
            ToastUtil.show(this, "请输入正确的手机号");
        } else {
            // 手机号
            hlRequestParamsEntity.add("phone", phoneEdit.getText().toString().trim());
            hlRequestParamsEntity.add("type", "phone");
            requestParamsEntity = hlRequestParamsEntity.build();
        }
        return requestParamsEntity;
    }

    /**
     * 提交修改手机号
     */
    private void submitPhoneChange() {
        {
            // Uses the same null convention as buildVerCodeParams: null means a toast has already
            // explained the problem.
            HLRequestParamsEntity requestParamsEntity = buildChangePhoneParams();
            if (null != requestParamsEntity) {
                // The progress indicator stays up until onResultWithData or onError2 for this tag
                // dismisses it.
                showProgress(HaloHouseApplication.getInstance().getString(R.string.change_please_wait));
                HttpRequestManager.getInstance(this).sendRequest(2003, 4001, REQUEST_CHANGE_PHONE, requestParamsEntity,
                        ApiConfig.URL_USER, PersonalInfoBean.class, this);
            }
        }
    }

    /**
     * Checks, in this order, for an empty phone, an invalid phone and an empty code, and shows the
     * first failure as a toast and returns null. Otherwise it returns the phone and code params.
     */
    private HLRequestParamsEntity buildChangePhoneParams() {
        HLRequestParamsEntity requestParamsEntity = null;
        HLRequestParamsEntity hlRequestParamsEntity = new HLRequestParamsEntity();

        if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            ToastUtil.show(this, "请输入您的手机号");
        } else if (!PhoneUtils.isPhoneNumber(phoneEdit.getText().toString().trim())) {
            ToastUtil.show(this, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(verCodeEdit.getText().toString().trim())) {
            ToastUtil.show(this, "请输入验证码");
        } else {
            // 手机号
            hlRequestParamsEntity.add("phone", phoneEdit.getText().toString().trim());
            hlRequestParamsEntity.add("code", verCodeEdit.getText().toString().trim());
            requestParamsEntity = hlRequestParamsEntity.build();
        }
        return requestParamsEntity;
    }

    @Override
    public void onResultWithData(String tag, int status, String message, BaseHaloBean baseBean) {
        super.onResultWithData(tag, status, message, baseBean);
        //成功返回
        if (REQUEST_VERCODE.equals(tag)) {
            VerCodeBean model = (VerCodeBean) baseBean;
            // Any iRet other than "1" counts as rejected: the countdown is ended so the user can
            // request again, and the server's info is shown.
            if (!model.iRet.equals("1")) {
                countDownTimer.onFinish();
                ToastUtil.show(this, baseBean.info);
            }
        }else if(REQUEST_CHANGE_PHONE.equals(tag)){
            dismissProgress();
            PersonalInfoBean model = (PersonalInfoBean) baseBean;
            // The server message is shown whether or not the change succeeded.
            ToastUtil.show(this, model.info);
            if (model.iRet.equals("1")) {
                // On success the returned user info is stored locally before the result is set and
                // the screen closes.
                LoginStorage.saveUserInfo(this, model.data.userinfo);
                setResult(RESULT_PHONE_CHANGED);
                finish();
            }
        }
    }

    @Override
    public void onError2(String tag, int status, String message, BaseHaloBean baseBean) {
        super.onError2(tag, status, message, baseBean);
        if (REQUEST_VERCODE.equals(tag)) {
            // A failed code request unlocks the button and the phone field at once.
            countDownTimer.onFinish();
        }else if(REQUEST_CHANGE_PHONE.equals(tag)){
            dismissProgress();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks do not update views after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
