package com.alreto.www.zhihuijiaoyu.module;

/**
 * 绑定学校: a plain screen.
 */
public class BindCodeActivity extends PlainActivity {
}
