package com.alreto.www.zhihuijiaoyu.module.school.clazz;

import com.alreto.www.zhihuijiaoyu.module.PlainActivity;

/**
 * 添加班级: a plain screen.
 */
public class AddClassActivity extends PlainActivity {
}
