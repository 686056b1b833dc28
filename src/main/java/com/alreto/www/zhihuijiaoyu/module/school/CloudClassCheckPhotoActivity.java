/*
 * Full-screen viewer: it titles itself with the "name" extra and loads the "url" extra into
 * iv_photo.
 */
package com.alreto.www.zhihuijiaoyu.module.school;

import android.os.Bundle;
import android.widget.ImageView;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;
import com.bumptech.glide.Glide;

/**
 * Shows the picture at the "url" extra, titled with the "name" extra.
 */
public class CloudClassCheckPhotoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_photo);
        setTitle(getIntent().getStringExtra("name"));
        // A missing url, or one that fails to load, shows placeh110 instead.
        Glide.with(this).load(getIntent().getStringExtra("url")).error(R.drawable.placeh110)
                .into((ImageView) findViewById(R.id.iv_photo));
    }
}
