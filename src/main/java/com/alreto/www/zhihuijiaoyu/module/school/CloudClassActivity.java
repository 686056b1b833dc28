package com.alreto.www.zhihuijiaoyu.module.school;

import com.alreto.www.zhihuijiaoyu.module.PlainActivity;

/**
 * 云课堂: a plain screen.
 */
public class CloudClassActivity extends PlainActivity {
}
