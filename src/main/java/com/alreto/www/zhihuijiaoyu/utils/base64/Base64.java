package com.alreto.www.zhihuijiaoyu.utils.base64;

/**
 * Base64 in the URL- and file-name-safe alphabet, on one line, so that an encoded name can also be
 * a file name.
 */
public class Base64 {
    /**
     * decode uses the same flags, so it reads '-' and '_' and rejects text written with '+' or
     * '/'.
     */
    private static final int FLAGS = android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP;

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, FLAGS);
    }

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, FLAGS);
    }
}
