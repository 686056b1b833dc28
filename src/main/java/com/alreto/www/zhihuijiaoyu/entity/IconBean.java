package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 首页图标: name is the function code ("1" to "13"), note the label, content the picture.
 */
public class IconBean {
    /**
     * A string code, so compare as text: "1", not 1.
     */
    public String name;
    public String note;
    public String content;
}
