package com.alreto.www.zhihuijiaoyu.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.module.VideoActivity;
import com.alreto.www.zhihuijiaoyu.module.school.CloudClassCheckPhotoActivity;
import com.alreto.www.zhihuijiaoyu.utils.base64.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Names and opens downloaded resources: type 1 picture, 2 video, 3 document. A document is kept
 * under the Base64 form of its name; opening it copies it under its own name into the cache
 * folder, which cleanCache empties.
 */
public class EpubHeler {

    /** The resource's name with the extension of its url, e.g. ("http://h/a/b.pdf", 3, "讲义") gives "讲义.pdf". */
    public static String getFileName(String url, int type, String name) {
        // A null url, or one without a path, gives the bare name.
        String path = url == null ? null : Uri.parse(url).getPath();
        if (path == null) {
            return name;
        }
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? name + path.substring(dot) : name;
    }

    /** The id of a resource's download task. */
    public static String getTaskId(String name, int type) {
        // type is not used: resources with the same name share one task id.
        return name + "课件";
    }

    public static void openFile(Context context, int type, String name, File file) {
        // file is named plainly. If it is absent, the Base64-named file in the same folder is
        // copied into the cache under the plain name, and that copy is opened.
        if (!file.exists()) {
            file = copyToCache(new File(file.getParent(), Base64.encode(file.getName().getBytes())), file.getName());
        }
        if (type == 1) {
            // Pictures and videos open in-app from a file uri.
            context.startActivity(new Intent(context, CloudClassCheckPhotoActivity.class)
                    .putExtra("name", name).putExtra("url", Uri.fromFile(file).toString()));
        } else if (type == 2) {
            context.startActivity(new Intent(context, VideoActivity.class)
                    .putExtra("name", name).putExtra("url", Uri.fromFile(file).toString()));
        } else {
            // Documents go out through FileProvider with a read grant, under the authority of the
            // package name plus ".fileprovider".
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            // from the name itself: getFileExtensionFromUrl gives nothing for a name with Chinese characters
            String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase();
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime == null ? "*/*" : mime)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            // NEW_TASK is set on the chooser too, since context need not be an Activity.
            context.startActivity(Intent.createChooser(intent, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void cleanCache() {
        // Deletes the whole .cache folder with every opened copy.
        FileHelper.deleteFile(cacheDir());
    }

    private static File cacheDir() {
        return new File(FileHelper.getFileDefaultPath(), ".cache");
    }

    private static File copyToCache(File source, String name) {
        File dir = cacheDir();
        dir.mkdirs();
        // A copy with the same name is overwritten.
        File copy = new File(dir, name);
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // On failure the error is only logged, and the copy's File is still returned.
            LogUtil.e("EpubHeler", "cannot open " + source + ": " + e);
        }
        return copy;
    }
}
