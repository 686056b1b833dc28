package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 2802 本手机绑定的孩子.
 */
public class Entity2802 {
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
        private List<SonListBean> sonList;

        public List<SonListBean> getSonList() {
            return sonList;
        }

        public static class SonListBean {
        }
    }
}
