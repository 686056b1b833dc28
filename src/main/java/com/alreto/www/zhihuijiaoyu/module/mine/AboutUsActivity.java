package com.alreto.www.zhihuijiaoyu.module.mine;

import com.alreto.www.zhihuijiaoyu.module.PlainActivity;

/**
 * 关于我们: a plain screen.
 */
public class AboutUsActivity extends PlainActivity {
}
