package com.alreto.www.zhihuijiaoyu.module.find;

import android.os.Bundle;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;

/**
 * 考试: a plain screen, the title bar only.
 */
public class ExaminationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
    }
}
