package com.alreto.www.zhihuijiaoyu.module;

/**
 * 学校绑定: a plain screen.
 */
public class UnBindActivity extends PlainActivity {
}
