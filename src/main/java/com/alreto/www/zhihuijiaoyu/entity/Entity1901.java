/*
 * Models a platform-resource answer whose entries feed CourseAdapter and DataBankGridAdapter;
 * isCollection is the only field that can be written after parsing.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 1901 平台资源, paged: type 1 picture, 2 video, 3 document; photoUrl is the file itself.
 */
public class Entity1901 extends BaseEntity<Entity1901.DataBean> {
    public static class DataBean {
        private List<PlatformResourceListBean> platformResourceList;

        public List<PlatformResourceListBean> getPlatformResourceList() {
            return platformResourceList;
        }

        public static class PlatformResourceListBean {
            private int id;
            private String name;
            private int type;
            private String photoUrl;
            private String coverUrl;
            /**
             * Size in bytes; the grid divides by 1024 twice and rounds to two places, so 1048576
             * shows as 1.0M.
             */
            private long fileSize;
            /**
             * 0 shows an empty star in the grid, and any other value shows a filled one.
             */
            private int isCollection;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public long getFileSize() {
                return fileSize;
            }

            public int getIsCollection() {
                return isCollection;
            }

            /**
             * Writing 1 here and then redrawing switches the grid star to filled.
             */
            public void setIsCollection(int isCollection) {
                this.isCollection = isCollection;
            }
        }
    }
}
