/*
 * Wraps the bound-children answer; SonListBean declares no fields, so entries carry no readable
 * values.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 2802 本手机绑定的孩子.
 */
public class Entity2802 extends BaseEntity<Entity2802.DataBean> {
    public static class DataBean {
        private List<SonListBean> sonList;

        public List<SonListBean> getSonList() {
            return sonList;
        }

        public static class SonListBean {
        }
    }
}
