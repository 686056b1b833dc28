/*
 * Push answer holding only the publish address and the int status.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 2909 主播推流: the publish address; status as in 2908.
 */
public class Entity2909 extends BaseEntity<Entity2909.DataBean> {
    public static class DataBean {
        private String publishUrl;
        private int status;

        public String getPublishUrl() {
            return publishUrl;
        }

        public int getStatus() {
            return status;
        }
    }
}
