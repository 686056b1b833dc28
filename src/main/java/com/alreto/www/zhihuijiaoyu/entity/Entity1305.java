/*
 * Holds the home-page answer without extending BaseEntity: code and message have getters, while
 * data and its lists are public fields read directly.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 1305 首页: banners, icons and the chosen sections.
 */
public class Entity1305 {
    private int code;
    private String message;
    public DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {
        public List<BannerBean> bannerList;
        public List<IconBean> iconList;
        public List<ClassifyChoiceBean> choiceList;
    }
}
