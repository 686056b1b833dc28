package com.alreto.www.zhihuijiaoyu.module;

import android.os.Bundle;

import com.alreto.www.zhihuijiaoyu.R;

/**
 * 考试管理: a plain screen, the title bar only.
 */
public class ExamManageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
    }
}
