package com.alreto.www.zhihuijiaoyu.module;

/**
 * 注册: a plain screen.
 */
public class RegisterActivity extends PlainActivity {
}
