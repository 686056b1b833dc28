/*
 * Models the subcategory answer; each entry's name labels a DataBankChoseAdapter checkbox, and its
 * id is what that adapter reports on a check change.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 1903 子分类 of a platform resource category.
 */
public class Entity1903 extends BaseEntity<Entity1903.DataBean> {
    public static class DataBean {
        private List<PlatformResourceCategoryListBean> platformResourceCategoryList;

        public List<PlatformResourceCategoryListBean> getPlatformResourceCategoryList() {
            return platformResourceCategoryList;
        }

        public static class PlatformResourceCategoryListBean {
            /**
             * The value passed as categoryId to ItemChangeListener.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
