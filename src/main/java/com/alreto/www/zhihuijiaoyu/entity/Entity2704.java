/*
 * Carries course-resource search results that hold only a name and a type per entry, with no id or
 * address.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 2704 课程资源搜索, paged.
 */
public class Entity2704 extends BaseEntity<Entity2704.DataBean> {
    public static class DataBean {
        private List<PlatformResourceListBean> platformResourceList;

        public List<PlatformResourceListBean> getPlatformResourceList() {
            return platformResourceList;
        }

        public static class PlatformResourceListBean {
            private String name;
            /**
             * DataBankCourseListAdapter maps 1 to 图片, 2 to 视频, and every other value to 文档.
             */
            private int type;

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }
        }
    }
}
