/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex and region. initEvent fills
 * the views from stored login data. Each row opens something different: the image picker and then
 * a crop screen, a sex picker, a district picker, or the phone-change screen. The Save title goes
 * through saveProfile. If a cropped avatar exists, it is first uploaded to Qiniu and the returned
 * path is kept in avatarPath. Then submit reads the views, validates them and posts all fields.
 * onResultWithData stores the returned user info, broadcasts the avatar change and closes the
 * screen.
 */
package com.peltebex.halowarehouse.main.centre.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.districtchoose.view.DistrictPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.log.util.Logger;
import com.peltebex.halowarehouse.HaloHouseApplication;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.baserooter.BaseDialogActivity;
import com.peltebex.halowarehouse.login.bean.PersonalInfoBean;
import com.peltebex.halowarehouse.login.bean.UserLoginBean;
import com.peltebex.halowarehouse.main.centre.UploadConfig;
import com.peltebex.halowarehouse.main.centre.picker.SexPicker;
import com.peltebex.halowarehouse.session.ApiConfig;
import com.peltebex.halowarehouse.session.BroadcastManager;
import com.peltebex.halowarehouse.session.LoginStorage;
import com.lzy.imagepicker.util.ImagePickerHelper;
import com.lzy.imagepicker.bean.ImageItem;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.util.ToastUtil;
import library.util.net.NetworkUtil;
import library.base.bean.BaseHaloBean;
import library.http.HLRequestParamsEntity;
import library.http.HttpRequestManager;
import library.util.KeyboardUtils;
import library.util.ListUtil;
import library.util.TextViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的页面 -> 我的资料
 */
public class PersonalInfoActivity extends BaseDialogActivity {
    /**
     * Tag sent with the profile request and matched in onResultWithData to pick out its response.
     */
    public static final String REQUEST_COMMIT_PERSONAL_INFO = "request_commit_personal_info";

    private CircleImageView avatarView;
    private EditText nickNameInput;
    private TextView districtView;
    private TextView sexView;
    private DistrictPickerView districtPicker;

    // 省市区拼接字符串
    private String regionText;
    // 昵称
    private String nickName;
    // 省
    private String province;
    // 市
    private String city;
    // 区
    private String district;
    // 性别
    private String sex;
    /**
     * Value sent as the avatar field. It is "" when no new image was cropped, and the upload
     * result's path otherwise; the full URL is not stored here.
     */
    private String avatarPath;

    /**
     * Picker results; only the first path is ever used, as the source for cropping.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Local file of the cropped avatar, empty until the crop screen returns RESULT_OK. saveProfile
     * uploads only when this is non-empty, and the broadcast after a successful save carries it.
     */
    private String tempAvatarPath = "";

    @Override
    public void initBundle(Bundle bundle) {
        // initData looks up its views in this layout.
        setContentView(R.layout.activity_personal_info);
    }

    @Override
    public void initData() {
        findViewById(R.id.rlPersonalInfo).setOnClickListener(this);
        findViewById(R.id.rlSex).setOnClickListener(this);
        findViewById(R.id.rlDistrict).setOnClickListener(this);
        findViewById(R.id.rlChangePhone).setOnClickListener(this);
        // The right title acts as the Save button; its clicks arrive in onClick as
        // topBarRightTitle.
        rightTitle.setOnClickListener(this);
        avatarView = findViewById(R.id.userIcon);
        nickNameInput = findViewById(R.id.et_nick_name);
        districtView = findViewById(R.id.tvDistrict);
        sexView = findViewById(R.id.tv_sex);
        districtPicker = findViewById(R.id.district_picker);
        // Called after the lookup above, because it configures the districtPicker field.
        initDistrictPicker();
    }

    /**
     * 初始化选择器
     */
    private void initDistrictPicker() {
        districtPicker.setCancelable(false);
        districtPicker.setConfirmAndCancelText("完成", "取消");
        districtPicker.setConfirmAndCancelTextSize(17);
        districtPicker.setConfirmAndCancelTextBgSelector(R.color.color_selector_btn);
        districtPicker.setBackGroundColor(getResources().getColor(R.color.my_transparent_color));
        // Names and ids arrive separately. The name text goes into districtView, which submit
        // later sends as region_name. The ids overwrite the province, city and district fields.
        districtPicker.setOnDistrictSelectListener(new DistrictPickerView.OnDistrictSelectListener() {
            @Override
            public void onDistrictNamesSelected(String district) {
                districtView.setText(district);
            }

            @Override
            public void onDistrictIdsSelected(List<String> districtIds) {
                // Expects at least three ids (province, city, district); a shorter list throws
                // IndexOutOfBoundsException.
                province = districtIds.get(0);
                city = districtIds.get(1);
                district = districtIds.get(2);
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        centerTitle.setText("个人资料");
        rightTitle.setText("保存");
        // Without stored login data the views stay empty and province, city and district stay
        // null.
        showUserInfo(LoginStorage.loadUserLogin(this));
    }

    private void showUserInfo(UserLoginBean userInfo) {
        // A null at any level skips all filling, so the region fields are sent as null unless the
        // picker sets them.
        if (null != userInfo && null != userInfo.data && null != userInfo.data.user) {
            String avatar = userInfo.data.user.avatar;
            String userName = userInfo.data.user.username;
            province = userInfo.data.user.province;
            city = userInfo.data.user.city;
            district = userInfo.data.user.district;
            // This local shadows the sex field, which is not set here. submit later derives the
            // code from the label in sexView.
            String sex = userInfo.data.user.sex;
            String sexLabel;
            // "1" gives 男 and "2" gives 女. Anything else, including null, gives 未设置, which submit
            // turns into "0".
            if ("1".equals(sex)) {
                sexLabel = "男";
            } else if ("2".equals(sex)) {
                sexLabel = "女";
            } else {
                sexLabel = "未设置";
            }
            //显示原始头像.
            Glide.with(HaloHouseApplication.getInstance()).load(avatar).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate().error(R.drawable.small_img_default_avatar).into(avatarView);
            String region = userInfo.data.user.region_name;
            TextViewUtil.setText(nickNameInput, userName);
            TextViewUtil.setText(sexView, sexLabel);
            TextViewUtil.setTextWithOption(districtView, region, false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlPersonalInfo:
                // 4099 is the request code that onActivityResult handles to launch cropping.
                ImagePickerHelper.startImageGridSingle(this, 4099, true);
                break;
            case R.id.rlSex:
                // The sex picker opens only when a network connection is reported.
                if (!NetworkUtil.isNetworkConnected(this)) {
                    ToastUtil.show(PersonalInfoActivity.this, "暂无网络，检查网络!");
                } else {
                    new SexPicker(this, findViewById(R.id.rlSex)).setOnSexSelectListener(new SexPicker.OnSexSelectListener() {
                        @Override
                        public void onSexSelected(String sex) {
                            // This field is overwritten in submit from the sexView text, so the
                            // label set below is what actually gets sent.
                            if (sex.equals("男")) {
                                PersonalInfoActivity.this.sex = "1";
                            } else if (sex.equals("女")) {
                                PersonalInfoActivity.this.sex = "2";
                            }
                            sexView.setText(sex);
                        }
                    }).show();
                }
                break;
            case R.id.rlDistrict:
                // The keyboard is hidden first and the picker is shown 200 ms later, so both do
                // not appear at once.
                KeyboardUtils.hideSoftInput(nickNameInput);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        districtPicker.show();
                    }
                }, 200);
                break;
            case R.id.rlChangePhone:
                // onActivityResult checks only 4099 and 4104, so this screen's result is not
                // handled here.
                openActivityForResult(ChangePhoneActivity.class, ChangePhoneActivity.REQUEST_CODE_CHANGE_PHONE);
                break;
            case R.id.topBarRightTitle:
                // saveProfile checks the tempAvatarPath field itself as well as using this
                // argument as the upload source.
                saveProfile(tempAvatarPath);
                break;
        }
    }

    /**
     * Builds the request from what the views currently show, not from the earlier picker
     * callbacks, except for the region ids.
     */
    private void submit() {
        regionText = districtView.getText().toString().trim();
        nickName = nickNameInput.getText().toString().trim();

        // Maps the label back to a code: 男 gives "1", 女 gives "2", and anything else, such as 未设置,
        // gives "0".
        String sex = sexView.getText().toString().trim();
        if ("男".equals(sex)) {
            this.sex = "1";
        } else if ("女".equals(sex)) {
            this.sex = "2";
        } else {
            this.sex = "0";
        }

        // Checks run in order (nickname, then region text), and the first empty one shows its
        // message and stops.
        if (TextUtils.isEmpty(nickName)) {
            dismissProgress();
            ToastUtil.show(this, "请输入您的昵称");
        } else if (TextUtils.isEmpty(regionText)) {
            dismissProgress();
            ToastUtil.show(this, "请选择您的地区");
        } else if (TextUtils.isEmpty(this.sex)) {
            ToastUtil.show(this, "请选择您的性别");
        } else {
            // avatarPath is either "" (no new image) or the path from the upload.
            commitPersonalInfo(avatarPath, nickName, this.sex, province, city, district, regionText);
        }
    }

    /**
     * 提交修改的资料
     *
     * @param avatar 头像
     * @param name   昵称
     * @param sex    性别
     * @param prov   省
     * @param city   市
     * @param dis    区
     * @param region 完整的地区
     */
    private void commitPersonalInfo(String avatar, String name, String sex, String prov, String city, String dis, String region) {
        // Seven form fields. region_name is the display text, while province, city and district
        // carry the ids.
        HLRequestParamsEntity entity = new HLRequestParamsEntity()
                .add("avatar", avatar)
                .add("username", name)
                .add("sex", sex)
                .add("province", prov)
                .add("city", city)
                .add("district", dis)
                .add("region_name", region)
                .build();
        // Passing this as the callback routes the parsed PersonalInfoBean to onResultWithData
        // under REQUEST_COMMIT_PERSONAL_INFO.
        HttpRequestManager.getInstance(this).sendRequest(2004,
                4002,
                REQUEST_COMMIT_PERSONAL_INFO,
                entity,
                ApiConfig.URL_USER,
                PersonalInfoBean.class, this);

    }

    /**
     * 上传头像至云端，返回url后提交资料
     */
    private void saveProfile(String filePath) {
        // With no network only a toast appears, and no progress dialog is shown.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgress("正在保存数据...");
            // No cropped image means no upload: the avatar field goes out empty and submit runs
            // immediately.
            if (TextUtils.isEmpty(tempAvatarPath)) {
                avatarPath = "";
                submit();
            } else {
                Map<String, String> params = new HashMap<String, String>();
                // The "x:" prefix marks a Qiniu custom variable sent with the upload.
                params.put("x:module", "avatar");
                // Arguments are params, no mime type, CRC check off, and no progress handler or
                // cancellation signal.
                UploadOptions option = new UploadOptions(params, null, false, null, null);
                UploadManager uploadManager = new UploadManager(UploadConfig.builder().build());
                // The upload token comes from the stored user token values. Without one, the
                // failure toast appears and nothing is uploaded.
                String token = LoginStorage.getUserTokenValue(this, "up_token");
                // Logs only whether a token exists, never its value.
                Logger.e("upToken", "upToken:" + (TextUtils.isEmpty(token) ? "empty" : "set"));
                if (!TextUtils.isEmpty(token)) {
                    // The key is null, so Qiniu decides the stored name. The callback's JSON is
                    // what supplies the path.
                    uploadManager.put(filePath, null, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            // Progress is dismissed on every completion, so the following profile
                            // request runs without the dialog.
                            dismissProgress();
                            try {
                                // A null response means the upload failed, and the profile is not
                                // submitted.
                                if (null != res) {
                                    String baseUrl = res.getString("base_url");
                                    String path = res.getString("path");

                                    // Display URL is base_url + path + "-105x105". For example,
                                    // base "B/" and path "a.jpg" give "B/a.jpg-105x105". Only the
                                    // path goes to the profile request; the URL is saved locally
                                    // as user_avatar and shown at once.
                                    String url = baseUrl + path + "-105x105";
                                    avatarPath = path;
                                    UserLoginBean.saveUserValue(PersonalInfoActivity.this, "user_avatar", url);
                                    Glide.with(HaloHouseApplication.getInstance()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate()
                                            .error(R.drawable.img_default_avatar).into(avatarView);
                                    submit();
                                } else {
                                    ToastUtil.show(PersonalInfoActivity.this, "头像上传失败,请重试");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dismissProgress();
                                ToastUtil.show(PersonalInfoActivity.this, "头像上传失败,请重试");
                            }
                        }
                    }, option);
                } else {
                    dismissProgress();
                    ToastUtil.show(PersonalInfoActivity.this, "头像上传失败,请重试");
                }
            }
        } else {
            ToastUtil.show(this, "暂无网络，检查网络!");
        }
    }

    @Override
    public void onResultWithData(String tag, int status, String message, BaseHaloBean result) {
        super.onResultWithData(tag, status, message, result);
        // Other tags are left to the base class.
        if (REQUEST_COMMIT_PERSONAL_INFO.equals(tag)) {
            dismissProgress();
            PersonalInfoBean mBean = (PersonalInfoBean) result;
            // iRet "1" means success. If userinfo is null, nothing further happens and the screen
            // stays open.
            if ("1".equals(mBean.iRet)) {
                if (mBean.data.userinfo != null) {
                    // 保存登录数据
                    LoginStorage.saveUserInfo(this, mBean.data.userinfo);
                    ToastUtil.show(this, mBean.info);
                    // 通知头像已更新
                    BroadcastManager.getInstance().sendValue(this, "halo_houseicon_change_success", tempAvatarPath);
                    finish();
                }
            } else {
                ToastUtil.show(this, mBean.info);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4099: 选择头像图片; 4104: 裁剪头像
        if (requestCode == 4099) {
            // 1004 is the result code the image picker returns with its selection.
            if (resultCode == 1004) {
                // The old lists are cleared, then both fields are replaced with the lists built
                // from the new result.
                selectedPaths.clear();
                selectedImages.clear();
                selectedPaths = ImagePickerHelper.getResultPaths(data);
                selectedImages = ImagePickerHelper.getResultItems(data);
                int selectedCount = ListUtil.getSize(selectedPaths);
                // Only the first selected path is sent to CropImageActivity; its result comes back
                // as request 4104.
                if (selectedCount > 0) {
                    String path = selectedPaths.get(0);
                    Logger.e("path", path + "");
                    Intent intent = new Intent(this, CropImageActivity.class);
                    intent.putExtra("path", path);
                    startActivityForResult(intent, 4104);
                }
            }
        } else if (requestCode == 4104) {
            if (resultCode == RESULT_OK) {
                // The cropped file is only previewed here; the upload waits until Save.
                tempAvatarPath = data.getStringExtra("path");
                Logger.e("mTempPath", tempAvatarPath + "\texist:" + new File(tempAvatarPath).exists());
                if (!TextUtils.isEmpty(tempAvatarPath)) {
                    Glide.with(HaloHouseApplication.getInstance()).load(tempAvatarPath).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().dontAnimate().error(R.drawable.small_img_default_avatar).into(avatarView);
                }
            }
        }
    }
}
