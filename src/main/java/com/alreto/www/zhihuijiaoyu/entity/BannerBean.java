package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 首页轮播图: the picture and the link a tap opens.
 */
public class BannerBean {
    public String photoUrl;
    /**
     * Read as the tap target, not shown as text.
     */
    public String content;
}
