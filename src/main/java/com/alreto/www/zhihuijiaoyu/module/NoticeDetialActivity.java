package com.alreto.www.zhihuijiaoyu.module;

/**
 * 公告详情: a plain screen.
 */
public class NoticeDetialActivity extends PlainActivity {
}
