package com.alreto.www.zhihuijiaoyu.module;

import android.os.Bundle;

import com.alreto.www.zhihuijiaoyu.R;

/**
 * 意见反馈: a plain screen, the title bar only.
 */
public class IdeaFeedBackActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
    }
}
