/*
 * Shows a short toast in the given context.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast
 */
public class T {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
