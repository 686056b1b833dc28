package com.alreto.www.zhihuijiaoyu.module.school.clazz;

import com.alreto.www.zhihuijiaoyu.module.PlainActivity;

/**
 * 班级: a plain screen.
 */
public class ClassActivity extends PlainActivity {
}
