package com.alreto.www.zhihuijiaoyu.module.mine.bindphone;

import com.alreto.www.zhihuijiaoyu.module.PlainActivity;

/**
 * 绑定手机号: a plain screen.
 */
public class BindPhoneActivity extends PlainActivity {
}
