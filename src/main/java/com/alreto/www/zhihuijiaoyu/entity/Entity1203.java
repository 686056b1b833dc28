/*
 * Models the login answer: BaseEntity supplies code and message, and DataBean nests the user,
 * school, banner, icon, school-detail and payment-parameter beans in the same shape as the
 * received data. Every field is private and has only a getter, so values stay as received.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 1203 登录 (and 1304 token login): the user, the school and the home page lists.
 */
public class Entity1203 extends BaseEntity<Entity1203.DataBean> {
    public static class DataBean {
        private String token;
        /**
         * usersig and identifier are held as plain strings beside the token.
         */
        private String usersig;
        private String identifier;
        /**
         * Read through isIfHighRole, following the bean naming for booleans.
         */
        private boolean ifHighRole;
        private UserBean user;
        private SchoolBean school;
        private List<BannerListBean> bannerList;
        private List<IcoListBean> icoList;
        /**
         * Each entry pairs a name with its content.
         */
        private List<SchoolDetailListBean> schoolDetailList;
        private PayParamBean payParam;

        public String getToken() {
            return token;
        }

        public String getUsersig() {
            return usersig;
        }

        public String getIdentifier() {
            return identifier;
        }

        public boolean isIfHighRole() {
            return ifHighRole;
        }

        /**
         * Getters return fields as they are, so an absent object or list comes back null.
         */
        public UserBean getUser() {
            return user;
        }

        public SchoolBean getSchool() {
            return school;
        }

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public List<IcoListBean> getIcoList() {
            return icoList;
        }

        public List<SchoolDetailListBean> getSchoolDetailList() {
            return schoolDetailList;
        }

        public PayParamBean getPayParam() {
            return payParam;
        }

        public static class UserBean {
            private String name;
            private String photoUrl;
            private String mobile;
            /**
             * roleType is a single int, while roleIds is a string kept unparsed here.
             */
            private int roleType;
            private String roleIds;

            public String getName() {
                return name;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getMobile() {
                return mobile;
            }

            public int getRoleType() {
                return roleType;
            }

            public String getRoleIds() {
                return roleIds;
            }
        }

        public static class SchoolBean {
            private int id;
            private String name;
            private String photoUrl;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }
        }

        /**
         * Keeps only the picture address per banner, unlike BannerBean, which also has content.
         */
        public static class BannerListBean {
            private String photoUrl;

            public String getPhotoUrl() {
                return photoUrl;
            }
        }

        /**
         * Declares no fields, so icoList entries carry nothing readable beyond their count.
         */
        public static class IcoListBean {
        }

        public static class SchoolDetailListBean {
            private String name;
            private String content;

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * A key id and key secret as handed back in the login answer, exposed only through
         * getters.
         */
        public static class PayParamBean {
            private String accessKeyId;
            private String accessKeySecret;

            public String getAccessKeyId() {
                return accessKeyId;
            }

            public String getAccessKeySecret() {
                return accessKeySecret;
            }
        }
    }
}
