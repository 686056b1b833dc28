package com.alreto.www.zhihuijiaoyu.module.libary;

import android.os.Bundle;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;

/**
 * 资料库: a plain screen, the title bar only.
 */
public class DataBankActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
    }
}
