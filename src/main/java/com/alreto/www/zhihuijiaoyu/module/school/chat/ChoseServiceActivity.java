package com.alreto.www.zhihuijiaoyu.module.school.chat;

import com.alreto.www.zhihuijiaoyu.module.PlainActivity;

/**
 * 选择客服: a plain screen.
 */
public class ChoseServiceActivity extends PlainActivity {
}
