package com.alreto.www.zhihuijiaoyu.module.find;

import com.alreto.www.zhihuijiaoyu.module.PlainActivity;

/**
 * 考试: a plain screen.
 */
public class ExaminationActivity extends PlainActivity {
}
