package com.alreto.www.zhihuijiaoyu.module.school;

import com.alreto.www.zhihuijiaoyu.module.PlainActivity;

/**
 * 报名咨询: a plain screen.
 */
public class InfoActivity extends PlainActivity {
}
