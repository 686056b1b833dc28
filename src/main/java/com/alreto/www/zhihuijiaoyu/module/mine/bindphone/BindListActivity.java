package com.alreto.www.zhihuijiaoyu.module.mine.bindphone;

import android.os.Bundle;

import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.BaseActivity;

/**
 * 已绑定的孩子: a plain screen, the title bar only.
 */
public class BindListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
    }
}
