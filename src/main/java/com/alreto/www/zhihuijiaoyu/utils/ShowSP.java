/*
 * Reads and writes strings and booleans in SharedPreferences. The instance methods use the file
 * named config. The static methods take a file name and use MyApp's context. Every write uses
 * apply, which updates the in-memory values at once and saves to disk later, so a read right after
 * a write sees the new value.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alreto.www.zhihuijiaoyu.module.MyApp;

/**
 * SharedPreferences 工具
 */
public class ShowSP {
    private static final String CONFIG = "config";
    private final SharedPreferences sp;

    private ShowSP(Context context) {
        sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
    }

    public static ShowSP getInstance(Context context) {
        // Each call builds a new wrapper over the config file, using the application context.
        return new ShowSP(context.getApplicationContext());
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // A null value removes the key, so a later getString returns defValue.
        sp.edit().putString(key, value).apply();
    }

    public static String getString(String file, String key, String defValue) {
        return MyApp.getContext().getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setString(String file, String key, String value) {
        // Same apply-based write as putString, but in the named file instead of config.
        MyApp.getContext().getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
