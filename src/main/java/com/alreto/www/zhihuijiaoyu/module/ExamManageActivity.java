package com.alreto.www.zhihuijiaoyu.module;

/**
 * 考试管理: a plain screen.
 */
public class ExamManageActivity extends PlainActivity {
}
