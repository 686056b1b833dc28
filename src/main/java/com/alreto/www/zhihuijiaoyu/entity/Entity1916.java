package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 1916 资源详情 with recommendations.
 */
public class Entity1916 {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String name;
        public String coverUrl;
        public int purchases;
        public String sysUserCover;
        public String sysUserName;
        public String schoolName;
        public String labertype;
        public String descritpion;
        public List<ClassifyItemBean> recommend;
    }
}
