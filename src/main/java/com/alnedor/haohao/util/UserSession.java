package com.alnedor.haohao.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnedor.haohao.HaohaoApp;

/**
 * 登录会话：保存在 HaohaoApp.preferences（与 HaohaoApp.sharedPreferences 是同一个存储）里。
 * <p>
 * Keys: "islogin" (boolean, the flag the screens read), "user_id" (int) and "login_token" (String).
 * The token is the one value sent as the "cookie" header, so getCookie, getHandToken and
 * getLoginToken all return it; getUid is the user id under the letter API's name. Nothing is kept in
 * memory, so every call sees the store as it is now.
 */
public class UserSession {

    public static final String KEY_IS_LOGIN = "islogin";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_LOGIN_TOKEN = "login_token";

    private static UserSession instance;

    private UserSession() {
    }

    public static synchronized UserSession getInstance(Context context) {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    private SharedPreferences store() {
        return HaohaoApp.preferences;
    }

    /**
     * 登录成功后保存会话：用户id、令牌，并置登录标识 islogin 为 true。
     */
    public void saveSession(int userId, String loginToken) {
        store().edit()
                .putInt(KEY_USER_ID, userId)
                .putString(KEY_LOGIN_TOKEN, loginToken)
                .putBoolean(KEY_IS_LOGIN, true)
                .apply();
    }

    /**
     * 0 when no user is stored.
     */
    public int getUserId() {
        return store().getInt(KEY_USER_ID, 0);
    }

    public int getUid() {
        return getUserId();
    }

    /**
     * "" when no one is logged in.
     */
    public String getLoginToken() {
        return store().getString(KEY_LOGIN_TOKEN, "");
    }

    public String getCookie() {
        return getLoginToken();
    }

    public String getHandToken() {
        return getLoginToken();
    }

    public boolean isLogin() {
        return store().getBoolean(KEY_IS_LOGIN, false);
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * 退出登录：清除令牌并把 islogin 置为 false。用户id由 clearUserId 清除。
     */
    public void clearUserInfo() {
        store().edit()
                .remove(KEY_LOGIN_TOKEN)
                .putBoolean(KEY_IS_LOGIN, false)
                .apply();
    }

    public void clearUserId() {
        store().edit().remove(KEY_USER_ID).apply();
    }
}
