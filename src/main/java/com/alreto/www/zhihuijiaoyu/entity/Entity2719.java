/*
 * Models a paged class-member answer: pageNo and totalPage describe the paging, and memberList
 * holds the members of the page, each Serializable so that one can be put in a Bundle.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 2719 班级成员, paged.
 */
public class Entity2719 extends BaseEntity<Entity2719.DataBean> {
    public static class DataBean {
        private int pageNo;
        private int totalPage;
        /**
         * Only the entries implement Serializable, not DataBean itself.
         */
        private List<MemberListBean> memberList;

        public int getPageNo() {
            return pageNo;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<MemberListBean> getMemberList() {
            return memberList;
        }

        public static class MemberListBean implements Serializable {
            private int id;
            private String name;
            /**
             * Loaded into the avatar, falling back to person_icon when loading fails.
             */
            private String photoUrl;
            /** 1 student, 2 teacher. */
            private int roleType;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public int getRoleType() {
                return roleType;
            }
        }
    }
}
