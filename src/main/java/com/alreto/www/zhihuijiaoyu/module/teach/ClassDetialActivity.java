package com.alreto.www.zhihuijiaoyu.module.teach;

import com.alreto.www.zhihuijiaoyu.module.PlainActivity;

/**
 * 班级详情: a plain screen.
 */
public class ClassDetialActivity extends PlainActivity {
}
