/*
 * Checks the form of a mobile number and shows long toasts through the application context.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import android.widget.Toast;

import com.alreto.www.zhihuijiaoyu.module.MyApp;

public class MyUtils {
    /** 手机号: eleven digits starting with 13 to 19. */
    public static boolean isMobileNO(String mobile) {
        // matches needs the whole string to fit: "1380000000" has ten digits and fails. A null
        // input returns false.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static void showLongToast(String text) {
        Toast.makeText(MyApp.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
