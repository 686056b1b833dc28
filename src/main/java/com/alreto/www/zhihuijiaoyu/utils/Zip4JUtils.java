package com.alreto.www.zhihuijiaoyu.utils;

/**
 * Zip helper of the search screen, which only constructs it.
 */
public class Zip4JUtils {
}
