package com.alreto.www.zhihuijiaoyu.module.mine;

import com.alreto.www.zhihuijiaoyu.module.PlainActivity;

/**
 * 成长记录: a plain screen.
 */
public class GrowUpActivity extends PlainActivity {
}
