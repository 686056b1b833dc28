package com.alreto.www.zhihuijiaoyu.im.emoji;

/**
 * 自定义表情表: the app's own emoji table, read like the standard one.
 */
public class CustomFaceConversionUtil extends FaceConversionUtil {
    private static CustomFaceConversionUtil instance;

    private CustomFaceConversionUtil() {
        // This reads the "custom_emoji" asset, in the same "code,name" line format as the standard
        // table.
        super("custom_emoji");
    }

    /**
     * It has its own instance, so this table and the standard one never share a face list.
     */
    public static synchronized CustomFaceConversionUtil getInstace() {
        if (instance == null) {
            instance = new CustomFaceConversionUtil();
        }
        return instance;
    }
}
