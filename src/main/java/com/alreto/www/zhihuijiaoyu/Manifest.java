/*
 * Declares the string names of two custom permissions, nested in permission, as constants.
 */
package com.alreto.www.zhihuijiaoyu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.lywl.www.yljy.permission.C2D_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.lywl.www.yljy.permission.MIPUSH_RECEIVE";
  }
}
