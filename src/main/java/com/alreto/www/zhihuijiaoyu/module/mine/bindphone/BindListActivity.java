package com.alreto.www.zhihuijiaoyu.module.mine.bindphone;

import com.alreto.www.zhihuijiaoyu.module.PlainActivity;

/**
 * 已绑定的孩子: a plain screen.
 */
public class BindListActivity extends PlainActivity {
}
