package com.alreto.www.zhihuijiaoyu.module.mine.passwordset;

import com.alreto.www.zhihuijiaoyu.module.PlainActivity;

/**
 * 修改密码: a plain screen.
 */
public class ChangePassDetialActivity extends PlainActivity {
}
