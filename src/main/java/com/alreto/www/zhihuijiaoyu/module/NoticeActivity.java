package com.alreto.www.zhihuijiaoyu.module;

/**
 * 通知公告: a plain screen.
 */
public class NoticeActivity extends PlainActivity {
}
