package com.alreto.www.zhihuijiaoyu.module.school.clazz;

import com.alreto.www.zhihuijiaoyu.module.PlainActivity;

/**
 * 添加成员: a plain screen.
 */
public class AddStudentTeacherActivity extends PlainActivity {
}
