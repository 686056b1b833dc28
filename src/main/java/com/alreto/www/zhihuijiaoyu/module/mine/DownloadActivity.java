/*
 * onCreate lists the download folder's files once, skipping folders and the .tmp parts
 * DownLoadManager writes while a download runs, and shows each one under plainName. A tap hands
 * EpubHeler.openFile a type from typeOf, the shown name and a File of that name in the folder. An
 * empty folder shows the tipsfornone view instead.
 */
package com.alreto.www.zhihuijiaoyu.module.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.manager.download.FileHelper;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.alreto.www.zhihuijiaoyu.utils.EpubHeler;
import com.alreto.www.zhihuijiaoyu.utils.base64.Base64;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的下载: the downloaded files, by name; a tap opens one. Documents are kept under the Base64
 * form of their name, which is shown decoded.
 */
public class DownloadActivity extends BaseActivity {
    private final List<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        File[] files = new File(FileHelper.getFileDefaultPath()).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && !file.getName().endsWith(".tmp")) {
                    names.add(plainName(file.getName()));
                }
            }
        }
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setEmptyView(findViewById(R.id.tipsfornone));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = names.get(position);
                EpubHeler.openFile(DownloadActivity.this, typeOf(name), name,
                        new File(FileHelper.getFileDefaultPath(), name));
            }
        });
    }

    private static String plainName(String fileName) {
        try {
            String decoded = new String(Base64.decode(fileName));
            // A name counts as encoded only when re-encoding its decoded bytes gives the same name
            // back and the result has a dot for an extension; anything else, or a name the decoder
            // rejects, is shown as it is.
            if (Base64.encode(decoded.getBytes()).equals(fileName) && decoded.contains(".")) {
                return decoded;
            }
        } catch (IllegalArgumentException e) {
            // not an encoded name
        }
        return fileName;
    }

    /** 1 picture, 2 video, 3 anything else, by the name's extension. */
    private static int typeOf(String name) {
        String lower = name.toLowerCase();
        // matches needs the whole name to fit, so only the final extension counts: "clip.MP4"
        // gives 2, "a.jpg.txt" gives 3, and a name with no dot gives 3.
        if (lower.matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)")) {
            return 1;
        }
        return lower.matches(".*\\.(mp4|3gp|mkv|avi|mov|flv)") ? 2 : 3;
    }
}
