package com.alreto.www.zhihuijiaoyu.im.model;

import com.tencent.imsdk.TIMConversationType;

/**
 * 会话
 */
public abstract class Conversation {
    /**
     * True when the conversation shows only a dot, so its messages are not added to the unread
     * total.
     */
    public boolean havePoint;
    /**
     * type tells whether identify is a user id or a group id.
     */
    public TIMConversationType type;
    /** The peer: a user id, or a group id for a group conversation. */
    protected String identify;

    public String getIdentify() {
        return identify;
    }

    /**
     * 未读消息数
     */
    public abstract long getUnreadNum();
}
