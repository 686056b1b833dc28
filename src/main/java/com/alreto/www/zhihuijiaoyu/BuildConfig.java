package com.alreto.www.zhihuijiaoyu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.lywl.www.yljy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yljy";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "2.6.7";
  public static final int SDK_APPID = 1400075795;
}
