package com.alreto.www.zhihuijiaoyu.module;

import android.os.Bundle;

import com.alreto.www.zhihuijiaoyu.R;

/**
 * 个人信息: a plain screen, the title bar only.
 */
public class PersonalMessageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
    }
}
