package com.alreto.www.zhihuijiaoyu.module;

import android.os.Bundle;

import com.alreto.www.zhihuijiaoyu.R;

/**
 * 通知公告: a plain screen, the title bar only.
 */
public class NoticeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
    }
}
