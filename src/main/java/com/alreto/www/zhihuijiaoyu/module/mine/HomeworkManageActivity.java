package com.alreto.www.zhihuijiaoyu.module.mine;

import com.alreto.www.zhihuijiaoyu.module.PlainActivity;

/**
 * 作业管理: a plain screen.
 */
public class HomeworkManageActivity extends PlainActivity {
}
