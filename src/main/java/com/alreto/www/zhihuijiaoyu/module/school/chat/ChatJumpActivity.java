package com.alreto.www.zhihuijiaoyu.module.school.chat;

import com.alreto.www.zhihuijiaoyu.module.PlainActivity;

/**
 * 在线咨询: a plain screen.
 */
public class ChatJumpActivity extends PlainActivity {
}
