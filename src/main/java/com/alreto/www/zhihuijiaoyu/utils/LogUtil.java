/*
 * Writes to Android's log, under either the fixed app tag or a tag the caller gives, and splits
 * long text into several entries so none is cut short.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtil {
    private static final String TAG = "zhihuijiaoyu";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void showLargeLog(String msg, String tag) {
        showLargeLog(msg, 3000, tag);
    }

    /** Logs a long text in pieces of showLength characters, as logcat cuts long lines. */
    public static void showLargeLog(String msg, int showLength, String tag) {
        // With 7000 characters and showLength 3000, the pieces start at 0, 3000 and 6000, and the
        // last piece ends at msg.length(), so it holds 1000 characters. An empty msg logs nothing,
        // and showLength must be positive for the loop to move on.
        for (int start = 0; start < msg.length(); start += showLength) {
            Log.v(tag, msg.substring(start, Math.min(msg.length(), start + showLength)));
        }
    }
}
