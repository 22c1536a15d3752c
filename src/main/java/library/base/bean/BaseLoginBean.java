/*
 * Abstract login response that persists itself into two private SharedPreferences files and hands
 * the login token to HttpRequestManager. Subclasses supply the tokens and an info map.
 * saveUserLoginAllInfo writes the map to the user-info file and both tokens to the token file.
 * saveUserToken writes only the tokens. Static helpers read and write single keys. deleteUserInfo
 * clears both files, broadcasts an exit event and blanks the request token. isLogin treats a
 * non-empty stored login token as logged in.
 */
package library.base.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.peltebex.halowarehouse.session.BroadcastManager;
import com.log.util.Logger;

import java.util.Map;

import library.http.HttpRequestManager;

/**
 * 登陆返回信息基类
 */
public abstract class BaseLoginBean extends BaseHaloBean {

    /**
     * Key names inside the token file; isLogin checks only TOKEN.
     */
    public static final String UP_TOKEN = "up_token";
    public static final String TOKEN = "login_token";
    public static final String USER_INFO = "user_info";
    /**
     * File names passed to getSharedPreferences; info and tokens are kept apart so each can be
     * cleared or rewritten alone.
     */
    public static final String SHARED_PF_USER_INFO = "user_login_info";   //存放用户信息
    public static final String SHARED_PF_USER_TOKEN = "user_login_token"; //存放用户Token

    public static final String SP_USER_INFO = "sp_user_all_info";

    /**
     * 返回用户Token
     * @return
     */
    public abstract String getUserTokenValue();

    /**
     * 返回up_token
     * @return
     */
    public abstract String getUpToken();

    /**
     * 返回要存储到user_login_info的用户信息
     * @return
     */
    public abstract Map<String, String> getUserInfoMap();

    /**
     * 把此对象转换为字符串
     * @return
     */
    public abstract String changeUserInfoToString();

    /**
     * 获取用户登陆信息
     * @return
     */
    public abstract <T extends BaseLoginBean> T getUserLoginInfo(Context context);

    /**
     * 保存登陆信息，存放在user_login_info
     * @param context
     */
    public void saveUserLoginAllInfo(Context context){

        //保存登陆用户信息
        Map<String, String> stringMap = getUserInfoMap();

        // Each map entry becomes a string key in the user-info file; keys absent from the map keep
        // their earlier values because the editor is not cleared first.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PF_USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (String key : stringMap.keySet()){
            editor.putString(key, stringMap.get(key));
        }
        // commit writes synchronously, so a read right after this method returns sees the new
        // values.
        editor.commit();


        //保存登陆用户的token凭证
        SharedPreferences tokenSharePf = context.getSharedPreferences(SHARED_PF_USER_TOKEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor tokenEditor = tokenSharePf.edit();
        tokenEditor.putString(TOKEN, getUserTokenValue());
        tokenEditor.putString(UP_TOKEN, getUpToken());
        tokenEditor.commit();
        // Keeps the request manager's in-memory token equal to the one just stored.
        HttpRequestManager.getInstance(context).setLoginToken(getUserTokenValue());
    }

    /**
     * 只保存Usertoken
     * @param context
     */
    public void saveUserToken(Context context){
        // Same token writes as the second half of saveUserLoginAllInfo, leaving the user-info file
        // untouched.
        SharedPreferences tokenSharePf = context.getSharedPreferences(SHARED_PF_USER_TOKEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor tokenEditor = tokenSharePf.edit();
        tokenEditor.putString(TOKEN, getUserTokenValue());
        tokenEditor.putString(UP_TOKEN, getUpToken());
        tokenEditor.commit();
        HttpRequestManager.getInstance(context).setLoginToken(getUserTokenValue());
    }

    /**
     * 获取用户登陆信息，存放在user_login_info
     * @param context
     * @param key
     * @return
     */
    public static String getUserValue(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PF_USER_INFO, Context.MODE_PRIVATE);
        // A missing key comes back as an empty string, not null.
        return sharedPreferences.getString(key, "");
    }

    /**
     * Reads from the token file; pass TOKEN or UP_TOKEN as the key.
     */
    public static String getUserTokenValue(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PF_USER_TOKEN, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    /**
     * 保存用户登陆信息，存放在user_login_info
     * @param context
     * @param key
     * @param value
     */
    public static void saveUserValue(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PF_USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        edit.commit();
    }


    /**
     * 删除用户登录信息
     */
    public static void deleteUserInfo(Context context) {
        // Clearing both files makes isLogin return false afterwards, since the token read then
        // falls back to an empty string.
        context.getSharedPreferences(BaseLoginBean.SHARED_PF_USER_INFO, Context.MODE_PRIVATE).edit().clear().commit();
        context.getSharedPreferences(BaseLoginBean.SHARED_PF_USER_TOKEN, Context.MODE_PRIVATE).edit().clear().commit();
        // Listeners of this action learn of the logout; the request manager's token is blanked
        // last.
        BroadcastManager.getInstance().sendEmpty(context, "halo_houseexit_login_success");
        HttpRequestManager.getInstance(context).setLoginToken("");
    }

    public void testLog_parent(){
        Logger.e(TOKEN);
    }

    /**
     * Example: a stored token of "abc" gives true, while a missing or empty token gives false.
     */
    public static boolean isLogin(Context context){

        if (!TextUtils.isEmpty(getUserTokenValue(context, TOKEN))){
            return true;
        }else {
            return false;
        }
    }
}
