package com.alreto.www.zhihuijiaoyu.module.school;

import com.alreto.www.zhihuijiaoyu.module.PlainActivity;

/**
 * 课程详情: a plain screen.
 */
public class CloudClassDetialActivity extends PlainActivity {
}
