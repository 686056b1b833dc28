package com.alreto.www.zhihuijiaoyu.manager.download;

import android.os.Environment;

import java.io.File;

/**
 * Where downloads are kept.
 */
public class FileHelper {

    /** The download folder, made when missing. */
    public static String getFileDefaultPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "zhihuijiaoyu/download");
        // The path is returned whether or not the folder could be made.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Deletes a file or a folder with everything in it. */
    public static void deleteFile(File file) {
        // listFiles gives null for a plain file, which ends the recursion. Children go first
        // because a folder must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
