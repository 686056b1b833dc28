/*
 * Each table is a lazily made singleton: getInstace here reads the "emoji" asset, while
 * CustomFaceConversionUtil keeps its own instance over "custom_emoji". getFileText fills faces
 * from the asset once per instance.
 */
package com.alreto.www.zhihuijiaoyu.im.emoji;

import android.content.Context;

import com.alreto.www.zhihuijiaoyu.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 表情表: the emoji table shipped in the assets, one "code,name" line per emoji, read once.
 */
public class FaceConversionUtil {
    private static FaceConversionUtil instance;
    private final String asset;
    private final List<String[]> faces = new ArrayList<>();

    protected FaceConversionUtil(String asset) {
        this.asset = asset;
    }

    public static synchronized FaceConversionUtil getInstace() {
        if (instance == null) {
            instance = new FaceConversionUtil("emoji");
        }
        return instance;
    }

    /**
     * Loads only while faces is empty, so a table that yielded no lines is read again on the next
     * call; synchronized keeps two callers from loading the same table twice.
     */
    public synchronized void getFileText(Context context) {
        if (!faces.isEmpty()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(asset), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // Splits at the first comma only, so "x,y,z" gives "x" and "y,z"; a line with no
                // comma is skipped.
                String[] face = line.split(",", 2);
                if (face.length == 2) {
                    faces.add(face);
                }
            }
        } catch (IOException e) {
            LogUtil.e("FaceConversionUtil", "cannot read " + asset + ": " + e);
        }
    }
}
