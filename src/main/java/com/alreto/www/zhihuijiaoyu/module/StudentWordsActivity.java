package com.alreto.www.zhihuijiaoyu.module;

/**
 * 成员详情: a plain screen.
 */
public class StudentWordsActivity extends PlainActivity {
}
