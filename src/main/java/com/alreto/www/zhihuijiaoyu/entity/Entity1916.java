/*
 * Resource-detail answer whose fields are public and read directly, with no getters; recommend
 * reuses ClassifyItemBean, the item type of home-page sections.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 1916 资源详情 with recommendations.
 */
public class Entity1916 extends BaseEntity<Entity1916.DataBean> {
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
