package com.alreto.www.zhihuijiaoyu.module.libary;

import com.alreto.www.zhihuijiaoyu.module.PlainActivity;

/**
 * 资料库: a plain screen.
 */
public class DataBankActivity extends PlainActivity {
}
