/*
 * start opens the screen with the type, id, photoUrl and name extras; none of them is under
 * "title", so the bar shows the screen's label.
 */
package com.alreto.www.zhihuijiaoyu.module;

import android.content.Context;
import android.content.Intent;

/**
 * 视频详情: a plain screen.
 */
public class VideoDetailActivity extends PlainActivity {

    public static void start(Context context, int type, String id, String photoUrl, String name) {
        context.startActivity(new Intent(context, VideoDetailActivity.class).putExtra("type", type)
                .putExtra("id", id).putExtra("photoUrl", photoUrl).putExtra("name", name));
    }
}
