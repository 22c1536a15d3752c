/*
 * Holds a login response and the session: data carries the tokens and the user record. The
 * overrides expose the user as a key map or as JSON and rebuild a bean from two SharedPreferences
 * files. They also return the tokens, with empty values reported as null.
 */
package com.peltebex.halowarehouse.login.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import library.base.bean.BaseLoginBean;
import library.util.StringUtils;

public class UserLoginBean extends BaseLoginBean {
    /**
     * Keys shared by UserBean.getUserInfoMap and getUserLoginInfo; renaming one changes which
     * preference key is read back.
     */
    public static final String USER_ID = "user_id";
    public static final String USER_REGION_CODE = "user_region_code";
    public static final String USER_REGION_NAME = "user_region_name";
    public static final String USER_NAME = "user_name";
    public static final String USER_PHONE = "user_phone";
    public static final String USER_AVATAR = "user_avatar";
    public static final String USER_SEX = "user_sex";
    public static final String USER_PROVINCE = "user_province";
    public static final String USER_CITY = "user_city";
    public static final String USER_DISTRICT = "user_sdistrict";
    public static final String UP_TOKEN = "up_token";

    public UserLoginData data;

    @Override
    public Map<String, String> getUserInfoMap() {
        Map<String, String> userInfo = new HashMap<>();
        // Returns an empty map instead of null when data or its user is missing.
        return data != null && data.user != null ? data.user.getUserInfoMap() : userInfo;
    }

    @Override
    public String changeUserInfoToString() {
        // Serializes only data, not the base bean fields, and returns null when there is no data.
        return data != null ? StringUtils.toJson(data) : null;
    }

    @Override
    public UserLoginBean getUserLoginInfo(Context context) {
        // Builds a new bean instead of filling this one; tokens come from user_login_token and
        // profile fields from user_login_info, and any absent key is read as an empty string.
        SharedPreferences userToken = context.getSharedPreferences("user_login_token", Context.MODE_PRIVATE);
        UserLoginBean tokenBean = new UserLoginBean();
        UserLoginData userLoginBean = new UserLoginData();
        userLoginBean.token = userToken.getString("login_token", "");
        userLoginBean.up_token = userToken.getString(UP_TOKEN, "");
        SharedPreferences userInfo = context.getSharedPreferences("user_login_info", Context.MODE_PRIVATE);
        userLoginBean.user = new UserBean();
        userLoginBean.user.id = userInfo.getString(UserLoginBean.USER_ID, "");
        userLoginBean.user.region_code = userInfo.getString(UserLoginBean.USER_REGION_CODE, "");
        userLoginBean.user.region_name = userInfo.getString(UserLoginBean.USER_REGION_NAME, "");
        userLoginBean.user.username = userInfo.getString(UserLoginBean.USER_NAME, "");
        userLoginBean.user.phone = userInfo.getString(UserLoginBean.USER_PHONE, "");
        userLoginBean.user.avatar = userInfo.getString(UserLoginBean.USER_AVATAR, "");
        userLoginBean.user.sex = userInfo.getString(UserLoginBean.USER_SEX, "");
        userLoginBean.user.province = userInfo.getString(UserLoginBean.USER_PROVINCE, "");
        userLoginBean.user.city = userInfo.getString(UserLoginBean.USER_CITY, "");
        userLoginBean.user.district = userInfo.getString(UserLoginBean.USER_DISTRICT, "");
        tokenBean.data = userLoginBean;
        return tokenBean;
    }


    @Override
    public String getUserTokenValue() {
        // Null and empty tokens are both reported as null, so callers need only a null check.
        return !TextUtils.isEmpty(data.token) ? data.token : null;
    }


    @Override
    public String getUpToken() {
        // Applies the same empty-to-null rule to up_token.
        return !TextUtils.isEmpty(data.up_token) ? data.up_token : null;
    }
}
