package com.alreto.www.zhihuijiaoyu.module.teach;

import com.alreto.www.zhihuijiaoyu.module.PlainActivity;

/**
 * 课程管理: a plain screen.
 */
public class CourseManageActivity extends PlainActivity {
}
