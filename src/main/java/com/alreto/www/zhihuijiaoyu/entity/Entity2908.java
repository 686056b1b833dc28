/*
 * Live-watch answer carrying a play address, the broadcaster's name and photo address, and an int
 * status.
 */
package com.alreto.www.zhihuijiaoyu.entity;

/**
 * 2908 观看直播: the play address and the broadcaster; status 0 not started, 1 live, 2 paused, 3 ended.
 */
public class Entity2908 extends BaseEntity<Entity2908.DataBean> {
    public static class DataBean {
        private String playUrl;
        private String broadcasterName;
        private String broadcasterPhotoUrl;
        /**
         * Kept as a raw int; callers compare it with the values listed above.
         */
        private int status;

        public String getPlayUrl() {
            return playUrl;
        }

        public String getBroadcasterName() {
            return broadcasterName;
        }

        public String getBroadcasterPhotoUrl() {
            return broadcasterPhotoUrl;
        }

        public int getStatus() {
            return status;
        }
    }
}
