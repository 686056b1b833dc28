package com.alreto.www.zhihuijiaoyu.module;

import android.os.Bundle;

import com.alreto.www.zhihuijiaoyu.R;

/**
 * A plain screen: the shared title bar only, titled by the "title" extra or else the screen's label.
 */
public class PlainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This goes through BaseActivity's setContentView, which puts the page under the shared
        // title bar.
        setContentView(R.layout.activity_plain);
    }
}
