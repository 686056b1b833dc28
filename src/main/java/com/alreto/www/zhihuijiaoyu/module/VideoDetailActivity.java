package com.alreto.www.zhihuijiaoyu.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alreto.www.zhihuijiaoyu.R;

/**
 * 视频详情: a plain screen, the title bar only.
 */
public class VideoDetailActivity extends BaseActivity {

    public static void start(Context context, int type, String id, String photoUrl, String name) {
        context.startActivity(new Intent(context, VideoDetailActivity.class).putExtra("type", type)
                .putExtra("id", id).putExtra("photoUrl", photoUrl).putExtra("name", name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
    }
}
