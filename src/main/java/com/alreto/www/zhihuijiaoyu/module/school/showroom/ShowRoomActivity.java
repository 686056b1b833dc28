package com.alreto.www.zhihuijiaoyu.module.school.showroom;

import com.alreto.www.zhihuijiaoyu.module.PlainActivity;

/**
 * 展示厅: a plain screen.
 */
public class ShowRoomActivity extends PlainActivity {
}
