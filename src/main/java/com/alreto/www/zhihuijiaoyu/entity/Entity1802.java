/*
 * Models the cloud-class category answer; both nested beans are Serializable, so the list can go
 * into a Bundle, and each entry's showValue is writable for in-place editing.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 云课堂分类 (the categories the cloud-class screen edits).
 */
public class Entity1802 extends BaseEntity<Entity1802.DataBean> {
    public static class DataBean implements Serializable {
        private List<CommonDictionaryListBean> commonDictionaryList;

        public List<CommonDictionaryListBean> getCommonDictionaryList() {
            return commonDictionaryList;
        }

        public static class CommonDictionaryListBean implements Serializable {
            private int id;
            private String showValue;

            public int getId() {
                return id;
            }

            /**
             * The id can be written as well as read.
             */
            public void setId(int id) {
                this.id = id;
            }

            public String getShowValue() {
                return showValue;
            }

            /**
             * EditCloudClassAdapter calls this on every text change with the trimmed text.
             */
            public void setShowValue(String showValue) {
                this.showValue = showValue;
            }
        }
    }
}
