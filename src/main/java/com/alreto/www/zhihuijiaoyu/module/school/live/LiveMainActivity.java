package com.alreto.www.zhihuijiaoyu.module.school.live;

import com.alreto.www.zhihuijiaoyu.module.PlainActivity;

/**
 * 直播: a plain screen.
 */
public class LiveMainActivity extends PlainActivity {
}
