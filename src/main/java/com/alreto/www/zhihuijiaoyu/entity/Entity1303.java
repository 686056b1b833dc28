/*
 * Wraps a message-list answer; DataBean holds the list whose entries MainNewsListAdapter shows as
 * title, content and creation time.
 */
package com.alreto.www.zhihuijiaoyu.entity;

import java.util.List;

/**
 * 1303 消息列表 of one type, paged.
 */
public class Entity1303 extends BaseEntity<Entity1303.DataBean> {
    public static class DataBean {
        private List<MessageListBean> messageList;

        public List<MessageListBean> getMessageList() {
            return messageList;
        }

        public static class MessageListBean {
            private String title;
            private String content;
            /**
             * A string as received; nothing here parses it into a date.
             */
            private String createTime;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
