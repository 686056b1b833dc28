/*
 * Keeps the login token in the preferences file named token, under a key of the same name.
 * getToken returns an empty string, not null, when no token has been saved.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import android.content.Context;

/**
 * 登录令牌的保存与读取
 */
public class TokenUtils {
    private static final String FILE = "token";

    public static String getToken(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(FILE, "");
    }

    public static void setToken(Context context, String token) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(FILE, token).apply();
    }
}
