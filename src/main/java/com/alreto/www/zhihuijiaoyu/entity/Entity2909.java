package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 2909 主播推流: the publish address; status as in 2908.
 */
public class Entity2909 {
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
