/*
 * Runs a phone login: the user requests a verification code, which locks the phone field and code
 * button behind a 60 second countdown, then submits the phone and the code. Both requests go
 * through HttpRequestManager with this activity as the callback. Replies return to
 * onResultWithData or onError2 and are routed by request tag. On a successful login the session is
 * stored, a login broadcast is sent, push is bound and the screen finishes with a result. When the
 * user's sex is "0", PersonInfoDialog opens first, and the same steps run only after its commit
 * reply arrives.
 */
package com.peltebex.halowarehouse.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseDialogActivity;
import com.peltebex.halowarehouse.jpush.JPushHelper;
import com.peltebex.halowarehouse.login.bean.PersonalInfoBean;
import com.peltebex.halowarehouse.login.bean.UserLoginBean;
import com.peltebex.halowarehouse.login.bean.VerCodeBean;
import com.peltebex.halowarehouse.login.dialog.PersonInfoDialog;
import com.peltebex.halowarehouse.session.ApiConfig;
import com.peltebex.halowarehouse.session.BroadcastManager;
import com.peltebex.halowarehouse.session.LoginStorage;

import library.base.bean.BaseHaloBean;
import library.util.ToastUtil;
import library.util.DensityUtils;
import library.util.PhoneUtils;
import library.util.SizeUtil;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;

public class LoginActivity extends BaseDialogActivity {
    /**
     * Opens the login screen with a slide-in-from-right transition; overridePendingTransition is
     * called right after startActivity so it applies to this launch.
     */
    public static void start(Activity context) {
        context.startActivity(new Intent(context, LoginActivity.class));
        context.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * Same as start, but launched for a result with request code 4096; a completed login sets
     * result code 8192 before finishing.
     */
    public static void startForResult(Activity context) {
        context.startActivityForResult(new Intent(context, LoginActivity.class), 4096);
        context.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * Lets the caller choose the request code so it can tell this result apart in its own
     * onActivityResult.
     */
    public static void startForResultWithCode(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, LoginActivity.class), requestCode);
        context.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }


    /**
     * Tags passed to sendRequest and matched in onResultWithData and onError2 to route each
     * response.
     */
    private static final String REQUEST_VERSION_CODE = "request_version_code";
    private static final String REQUEST_LOGIN = "request_login";

    private TextView versionCodeButton;
    private EditText phoneEdit, verCodeEdit;
    private TextView submitButton;
    private ImageView bottomLogo;
    /**
     * Sixty-second countdown created in initEvent; onDestroy cancels it and sets it to null.
     */
    private CountDownTimer codeTimer;
    /**
     * Login response kept from the login result until the personal info commit result, which
     * updates and saves it.
     */
    private UserLoginBean userLoginBean;
    /**
     * Created only when the logged-in user's sex is "0"; it also receives forwarded activity
     * results.
     */
    private PersonInfoDialog personInfoDialog;

    @Override
    public void initBundle(Bundle bundle) {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initView() {
        versionCodeButton = findViewById(R.id.tv_btn_version_code);
        phoneEdit = findViewById(R.id.et_phone);
        verCodeEdit = findViewById(R.id.et_ver_code);
        submitButton = findViewById(R.id.tv_submit);
        bottomLogo = findViewById(R.id.iv_bottom_logo);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLogo.getLayoutParams();
        // Logo width is 310/1125 of the screen width in integer math, e.g. 1080 px gives 334800 /
        // 1125 = 297 px; SizeUtil derives the height from the 310 and 36 figures and that width.
        layoutParams.width = DensityUtils.getScreenWidth(this) * 310 / 1125;
        layoutParams.height = SizeUtil.calculateHeight(310, 36, layoutParams.width);

        // The activity handles clicks for close, code and submit itself; onClick dispatches them
        // by view id.
        findViewById(R.id.iv_close).setOnClickListener(this);
        versionCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_btn_version_code:
                requestVerCode();
                break;
            case R.id.tv_submit:
                requestLogin();
                break;
            case R.id.iv_close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Counts down 60 s in 1 s steps; requestVerCode starts it, and onFinish restores the code
        // button and the phone field.
        codeTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59400 ms left shows as 59s.
                versionCodeButton.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                versionCodeButton.setTextColor(ContextCompat.getColor(LoginActivity.this, R.color.a666666));
                versionCodeButton.setText("重新获取");
                versionCodeButton.setGravity(Gravity.RIGHT);
                versionCodeButton.setClickable(true);
                phoneEdit.setEnabled(true);
                // onFinish is also called directly after failed code requests, so this cancel
                // stops a countdown that is still running.
                codeTimer.cancel();
            }
        };
        // One watcher is shared by both fields and re-checks both on any change, so editing either
        // field updates the submit button.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submit is clickable only when the phone passes PhoneUtils.isPhoneNumber and the
                // code is non-empty; buildLoginParams repeats these checks and shows a toast if
                // they fail.
                String phoneNumber = phoneEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(phoneNumber) && PhoneUtils.isPhoneNumber(phoneNumber)) {
                    String codeNumber = verCodeEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(codeNumber)) {
                        submitButton.setClickable(true);
                    } else {
                        submitButton.setClickable(false);
                    }
                } else {
                    submitButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        phoneEdit.addTextChangedListener(textWatcher);
        verCodeEdit.addTextChangedListener(textWatcher);
    }

    private HLRequestParamsEntity buildVerCodeParams() {
        // Returns null after showing a toast when the phone is empty or fails
        // PhoneUtils.isPhoneNumber; the caller treats null as no request.
        HLRequestParamsEntity build = null;
        HLRequestParamsEntity builder = new HLRequestParamsEntity();
        String phoneNumber = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.show(this, "请输入您的手机号");
        } else if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
            ToastUtil.show(this, "请输入正确的手机号");
        } else {
            builder.addUrlPart("type", "login");
            builder.add("phone", phoneNumber);
            build = builder.build();
        }
        return build;
    }


    private void requestVerCode() {
        HLRequestParamsEntity entity = buildVerCodeParams();
        if (entity != null) {
            // The button and phone field are locked before sending, so the number cannot change or
            // be resubmitted during the countdown; a failed result or an error unlocks them
            // through codeTimer.onFinish.
            versionCodeButton.setTextColor(ContextCompat.getColor(this, R.color.app_theme_main_color));
            versionCodeButton.setGravity(Gravity.CENTER);
            versionCodeButton.setClickable(false);
            versionCodeButton.setText("60s");
            phoneEdit.setEnabled(false);
            codeTimer.start();
            HttpRequestManager.getInstance(this).sendRequest(2001, 4002, REQUEST_VERSION_CODE, entity, ApiConfig.URL_PHONE, VerCodeBean.class, this);
        }
    }

    private HLRequestParamsEntity buildLoginParams() {
        // Checks the phone first and then the code, shows one toast for the first failing check,
        // and returns null in that case.
        HLRequestParamsEntity build = null;
        HLRequestParamsEntity builder = new HLRequestParamsEntity();
        String phoneNumber = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.show(this, "请输入您的手机号");
        } else if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
            ToastUtil.show(this, "请输入正确的手机号");
        } else {
            String code = verCodeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show(this, "请输入验证码");
            } else {
                builder.add("phone", phoneNumber);
                builder.add("code", code);
                build = builder.build();
            }
        }
        return build;
    }

    private void requestLogin() {
        HLRequestParamsEntity entity = buildLoginParams();
        if (entity != null) {
            // The progress shown here is dismissed both in the login result branch and in
            // onError2.
            showProgress("正在登录，请稍等...");
            HttpRequestManager.getInstance(this).sendRequest(2002, 4002, REQUEST_LOGIN, entity, ApiConfig.URL_AUTHORIZATION, UserLoginBean.class, this);
        }
    }


    @Override
    public void onResultWithData(String tag, int code, String message, BaseHaloBean baseBean) {
        super.onResultWithData(tag, code, message, baseBean);
        switch (tag) {
            case REQUEST_VERSION_CODE:
                if (baseBean.iRet.equals("1")) {
                    ToastUtil.show(this, baseBean.info);
                } else {
                    // Calling onFinish directly unlocks the button and phone field and cancels the
                    // countdown, so the user can retry at once.
                    codeTimer.onFinish();
                    ToastUtil.show(this, baseBean.info);
                }
                break;
            case REQUEST_LOGIN:
                dismissProgress();
                if (baseBean.iRet.equals("1")) {
                    // Kept in the field so that the personal info branch can update and save it
                    // later.
                    userLoginBean = (UserLoginBean) baseBean;
                    // A sex of "0" defers completion: the login is not saved, broadcast or bound
                    // for push until the personal info commit succeeds.
                    if ("0".equals(userLoginBean.data.user.sex)) {
                        personInfoDialog = new PersonInfoDialog(this, this, userLoginBean);
                        personInfoDialog.showFullscreen(true, R.style.dialog_slide_in_from_top, true, false, true);
                    } else {
                        // Sets the result, sends the broadcast, stores the login and binds push
                        // before finishing; the personal info branch repeats the same steps.
                        setResult(8192);
                        ToastUtil.show(this, "登录成功");
                        BroadcastManager.getInstance().sendEmpty(this, "halo_houselogin_success");
                        LoginStorage.saveUserLoginAll(this, userLoginBean);
                        JPushHelper.bindUser(this);
                        finish();
                    }
                } else {
                    ToastUtil.show(this, baseBean.info);
                }
                break;
            // No request in this class uses this tag; the branch reads userLoginBean and
            // personInfoDialog, which only the sex "0" login path assigns.
            case "request_commit_personal_info":
                PersonalInfoBean personalInfoBean = (PersonalInfoBean) baseBean;
                if ("1".equals(personalInfoBean.iRet)) {
                    ToastUtil.show(this, "登录成功");
                    // Copies the profile fields from the commit response into the login bean
                    // before saving; id, phone and tokens stay as the login response gave them.
                    userLoginBean.data.user.avatar = personalInfoBean.data.userinfo.avatar;
                    userLoginBean.data.user.username = personalInfoBean.data.userinfo.username;
                    userLoginBean.data.user.sex = personalInfoBean.data.userinfo.sex;
                    userLoginBean.data.user.province = personalInfoBean.data.userinfo.province;
                    userLoginBean.data.user.city = personalInfoBean.data.userinfo.city;
                    userLoginBean.data.user.district = personalInfoBean.data.userinfo.district;
                    userLoginBean.data.user.region_name = personalInfoBean.data.userinfo.region_name;
                    userLoginBean.data.user.region_code = personalInfoBean.data.userinfo.region_code;
                    setResult(8192);
                    BroadcastManager.getInstance().sendEmpty(this, "halo_houselogin_success");
                    LoginStorage.saveUserLoginAll(this, userLoginBean);
                    JPushHelper.bindUser(this);
                    personInfoDialog.dismiss();
                    finish();
                } else {
                    ToastUtil.show(this, personalInfoBean.info);
                }
                break;
        }

    }


    @Override
    public void onError2(String tag, int code, String msg, BaseHaloBean rc) {
        super.onError2(tag, code, msg, rc);
        // Errors unlock the code button or dismiss the login progress; other tags are left to the
        // superclass.
        if (REQUEST_VERSION_CODE.equals(tag)) {
            codeTimer.onFinish();
        } else if (REQUEST_LOGIN.equals(tag)) {
            dismissProgress();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A Dialog receives no activity results of its own, so results are forwarded to it while
        // it exists.
        if (this.personInfoDialog != null) {
            this.personInfoDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise update views after the activity is
        // destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        // A dialog still showing is dismissed so that its window does not outlive the activity.
        if (personInfoDialog != null && personInfoDialog.isShowing()) {
            personInfoDialog.dismiss();
        }

    }
}
