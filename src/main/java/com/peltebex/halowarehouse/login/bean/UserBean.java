/*
 * Serializable user profile record. getUserInfoMap turns its non-empty fields into a map keyed by
 * UserLoginBean's key constants, which are the same keys UserLoginBean.getUserLoginInfo reads back
 * from preferences.
 */
package com.peltebex.halowarehouse.login.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserBean implements Serializable {
    public String id;
    public String phone;
    public String username;
    public String avatar;
    public String sex;
    public String province;
    public String city;
    public String district;
    public String region_name;
    public String region_code;

    public Map<String, String> getUserInfoMap() {
        // Null or empty fields are skipped, not stored as blanks; for example, when sex is null
        // the map has no user_sex key, and a later read of that key falls back to
        // getUserLoginInfo's default.
        Map<String, String> userInfo = new HashMap<>();
        if (!TextUtils.isEmpty(id)) {
            userInfo.put(UserLoginBean.USER_ID, id);
        }
        if (!TextUtils.isEmpty(region_code)) {
            userInfo.put(UserLoginBean.USER_REGION_CODE, region_code);
        }
        if (!TextUtils.isEmpty(region_name)) {
            userInfo.put(UserLoginBean.USER_REGION_NAME, region_name);
        }
        if (!TextUtils.isEmpty(username)) {
            userInfo.put(UserLoginBean.USER_NAME, username);
        }
        if (!TextUtils.isEmpty(phone)) {
            userInfo.put(UserLoginBean.USER_PHONE, phone);
        }
        if (!TextUtils.isEmpty(avatar)) {
            userInfo.put(UserLoginBean.USER_AVATAR, avatar);
        }
        if (!TextUtils.isEmpty(sex)) {
            userInfo.put(UserLoginBean.USER_SEX, sex);
        }
        if (!TextUtils.isEmpty(province)) {
            userInfo.put(UserLoginBean.USER_PROVINCE, province);
        }
        if (!TextUtils.isEmpty(city)) {
            userInfo.put(UserLoginBean.USER_CITY, city);
        }
        if (!TextUtils.isEmpty(district)) {
            userInfo.put(UserLoginBean.USER_DISTRICT, district);
        }
        return userInfo;
    }
}
