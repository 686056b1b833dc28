package com.alreto.www.zhihuijiaoyu.module;

/**
 * 意见反馈: a plain screen.
 */
public class IdeaFeedBackActivity extends PlainActivity {
}
