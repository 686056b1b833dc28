/*
 * Wraps a user-list answer; the entries supply the names in FiltrateListViewAdapter, whose flags
 * line up with this list by position.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 2502 课程的用户 and 2517 班级的用户.
 */
public class Entity2502 extends BaseEntity<Entity2502.DataBean> {
    public static class DataBean {
        private List<UserListBean> userList;

        public List<UserListBean> getUserList() {
            return userList;
        }

        public static class UserListBean {
            /**
             * The id paired with each displayed name.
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
