/*
 * Reads and writes the signed-in user's session in two private SharedPreferences files:
 * "user_login_token" holds the tokens and "user_login_info" holds the profile fields.
 * loadUserLogin builds a UserLoginBean from both files, using "" for any key that is missing, so
 * it returns a filled bean even when no values were ever saved. Saving a full login or the tokens
 * is handed to UserLoginBean. Single-value reads and writes, deletion and the login check are
 * handed to BaseLoginBean.
 */
package com.peltebex.halowarehouse.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltebex.halowarehouse.login.bean.UserBean;
import com.peltebex.halowarehouse.login.bean.UserLoginBean;
import com.peltebex.halowarehouse.login.bean.UserLoginData;

import java.util.Map;

import library.base.bean.BaseLoginBean;

/**
 * <p/>
 * 登录信息获取-工具类
 * <p/>
 */
public class LoginStorage {

    /**
     * Keys into "user_login_token"; loadUserLogin reads them into token and up_token.
     */
    public static final String KEY_LOGIN_TOKEN = "login_token";
    public static final String KEY_UP_TOKEN = "up_token";

    /**
     * Keys into "user_login_info"; if a key string here changes, values saved under the old string
     * read back as "".
     */
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_REGION_CODE = "user_region_code";
    public static final String KEY_USER_REGION_NAME = "user_region_name";
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_USER_PHONE = "user_phone";
    public static final String KEY_USER_AVATAR = "user_avatar";
    public static final String KEY_USER_SEX = "user_sex";
    public static final String KEY_USER_PROVINCE = "user_province";
    public static final String KEY_USER_CITY = "user_city";
    /**
     * The stored string does not match the constant's name; it must stay as is for existing saved
     * values to be found.
     */
    public static final String KEY_USER_DISTRICT = "user_sdistrict";

    public static void saveUserLoginAll(Context context, UserLoginBean bean) {
        bean.saveUserLoginAllInfo(context);
    }

    public static void saveUserToken(Context context, UserLoginBean bean) {
        bean.saveUserToken(context);
    }

    /**
     * Writes each entry of the bean's map into "user_login_info" without clearing the file, so
     * keys missing from the map keep their old values; commit writes synchronously before
     * returning.
     */
    public static void saveUserInfo(Context context, UserBean bean) {
        Map<String, String> map = bean.getUserInfoMap();
        SharedPreferences sp = context.getSharedPreferences("user_login_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        for (String key : map.keySet()) {
            editor.putString(key, map.get(key));
        }
        editor.commit();
    }

    public static UserLoginBean loadUserLogin(Context context) {
        // Tokens and profile live in separate files, so both must be read to build one bean.
        SharedPreferences sp = context.getSharedPreferences("user_login_token", Context.MODE_PRIVATE);
        UserLoginBean bean = new UserLoginBean();
        UserLoginData data = new UserLoginData();
        data.token = sp.getString(KEY_LOGIN_TOKEN, "");
        data.up_token = sp.getString(KEY_UP_TOKEN, "");
        SharedPreferences sp2 = context.getSharedPreferences("user_login_info", Context.MODE_PRIVATE);
        UserBean user = new UserBean();
        user.id = sp2.getString(KEY_USER_ID, "");
        user.region_code = sp2.getString(KEY_USER_REGION_CODE, "");
        user.region_name = sp2.getString(KEY_USER_REGION_NAME, "");
        user.username = sp2.getString(KEY_USER_NAME, "");
        user.phone = sp2.getString(KEY_USER_PHONE, "");
        user.avatar = sp2.getString(KEY_USER_AVATAR, "");
        user.sex = sp2.getString(KEY_USER_SEX, "");
        user.province = sp2.getString(KEY_USER_PROVINCE, "");
        user.city = sp2.getString(KEY_USER_CITY, "");
        user.district = sp2.getString(KEY_USER_DISTRICT, "");
        // The profile is nested into data, and data into the bean, so callers reach fields as
        // bean.data.user.
        data.user = user;
        bean.data = data;
        return bean;
    }

    /**
     * This helper and the ones below forward straight to the matching static methods of
     * BaseLoginBean.
     */
    public static String getUserValue(Context context, String key) {
        return BaseLoginBean.getUserValue(context, key);
    }

    public static String getUserTokenValue(Context context, String key) {
        return BaseLoginBean.getUserTokenValue(context, key);
    }

    public static void saveUserValue(Context context, String key, String value) {
        BaseLoginBean.saveUserValue(context, key, value);
    }

    public static void deleteUserInfo(Context context) {
        BaseLoginBean.deleteUserInfo(context);
    }

    public static boolean isLogin(Context context) {
        return BaseLoginBean.isLogin(context);
    }

}
