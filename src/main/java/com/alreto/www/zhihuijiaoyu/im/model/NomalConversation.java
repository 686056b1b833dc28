/*
 * Wraps one Tencent IM conversation: type and peer are copied once at construction, while
 * getUnreadNum asks the SDK on each call, so the count stays current.
 */
package com.alreto.www.zhihuijiaoyu.im.model;

import com.tencent.imsdk.TIMConversation;

/**
 * 单聊或群聊会话
 */
public class NomalConversation extends Conversation {
    private final TIMConversation conversation;

    public NomalConversation(TIMConversation conversation) {
        this.conversation = conversation;
        type = conversation.getType();
        identify = conversation.getPeer();
    }

    @Override
    public long getUnreadNum() {
        return conversation.getUnreadMessageNum();
    }
}
