package com.alreto.www.zhihuijiaoyu.module;

/**
 * 个人信息: a plain screen.
 */
public class PersonalMessageActivity extends PlainActivity {
}
