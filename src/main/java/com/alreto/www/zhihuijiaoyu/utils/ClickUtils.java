package com.alreto.www.zhihuijiaoyu.utils;

/**
 * 防止连续点击: true when the click may go ahead, false for a repeat within MIN_DELAY_TIME.
 */
public class ClickUtils {
    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        // Every call resets the timer, allowed or not. Taps kept under 1000 ms apart are refused
        // one after another.
        boolean allowed = currentClickTime - lastClickTime >= MIN_DELAY_TIME;
        lastClickTime = currentClickTime;
        return allowed;
    }
}
