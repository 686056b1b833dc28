/*
 * Measures and empties the app's internal and external cache folders. size walks each tree and
 * adds up the file lengths, and getFormatSize turns the byte total into text.
 */
package com.alreto.www.zhihuijiaoyu.utils;

import android.content.Context;

import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache (internal and external cache folders): its size and clearing it.
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        return getFormatSize(size(context.getCacheDir()) + size(context.getExternalCacheDir()));
    }

    public static void clearAllCache(Context context) {
        for (File dir : new File[]{context.getCacheDir(), context.getExternalCacheDir()}) {
            // getExternalCacheDir() can be null when external storage is not available. The
            // folders themselves stay; only their contents are deleted.
            File[] children = dir == null ? null : dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    FileHelper.deleteFile(child);
                }
            }
        }
    }

    private static long size(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles() returns null for a plain file, so that file's length is counted; an empty
        // folder adds 0.
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    /** 0K for an empty cache, else K, M or G with two decimals. */
    static String getFormatSize(double bytes) {
        double kb = bytes / 1024;
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"K", "M", "G"};
        int unit = 0;
        // Stops at G, so 2048 G shows as 2048.00G. For example, 1572864 bytes gives 1536 K, then
        // 1.50M.
        while (kb >= 1024 && unit < units.length - 1) {
            kb /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal separator a dot, whatever the device locale is.
        return String.format(Locale.US, "%.2f%s", kb, units[unit]);
    }
}
