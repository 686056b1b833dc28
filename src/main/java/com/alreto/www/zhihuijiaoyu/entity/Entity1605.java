/*
 * Carries a course-list answer; each CourseListBean holds ids, name, picture, description, source,
 * a teacher flag, two group ids and the teacher list that CloudClassListAdapter joins into one
 * line.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 2011 学校课程, paged (the answer of the course list).
 */
public class Entity1605 extends BaseEntity<Entity1605.DataBean> {
    public static class DataBean {
        private List<CourseListBean> courseList;

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public static class CourseListBean {
            private int id;
            private int classId;
            private String name;
            private String photoUrl;
            /**
             * Shown as the row's second line when teachers are not shown.
             */
            private String description;
            /** 1 the school's own course, 2 a cloud course. */
            private int source;
            private boolean ifTeacher;
            /**
             * groupId can be set but has no getter, while txgroupId has both, so only txgroupId
             * can be read back.
             */
            private String groupId;
            private String txgroupId;
            /**
             * The order here is the order in which names appear in the joined teacher line.
             */
            private List<TeacherListBean> teacherList;

            public int getId() {
                return id;
            }

            public int getClassId() {
                return classId;
            }

            public String getName() {
                return name;
            }

            public String getPhotoUrl() {
                return photoUrl;
            }

            public String getDescription() {
                return description;
            }

            public int getSource() {
                return source;
            }

            public boolean isIfTeacher() {
                return ifTeacher;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getTxgroupId() {
                return txgroupId;
            }

            /**
             * Writable, so a caller can store a group id on the course after it is received.
             */
            public void setTxgroupId(String txgroupId) {
                this.txgroupId = txgroupId;
            }

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public static class TeacherListBean {
                private int id;
                /**
                 * Only the name is shown in course rows; the id is kept alongside it.
                 */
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
}
