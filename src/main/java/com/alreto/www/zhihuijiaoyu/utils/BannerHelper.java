package com.alreto.www.zhihuijiaoyu.utils;

/**
 * Banner helper; the home page only declares a field of this type.
 */
public class BannerHelper {
}
