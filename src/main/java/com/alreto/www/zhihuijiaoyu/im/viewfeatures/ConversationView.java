package com.alreto.www.zhihuijiaoyu.im.viewfeatures;

import com.alreto.www.zhihuijiaoyu.im.model.NomalConversation;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;

import java.util.List;

/**
 * 会话列表界面
 */
public interface ConversationView {

    /**
     * 初始化界面或刷新界面
     */
    void initView(List<TIMConversation> conversationList);

    /**
     * 更新好友关系链消息
     */
    void updateFriendshipMessage();

    /**
     * 更新最新消息显示
     */
    void updateMessage(TIMMessage message, NomalConversation conversation);

    /**
     * 更新最新消息显示
     */
    void updateMessage(TIMMessage message);

    /**
     * 删除会话
     */
    void removeConversation(String identify);

    /**
     * 更新群信息
     */
    void updateGroupInfo(TIMGroupCacheInfo info);

    /**
     * 刷新
     */
    void refresh();
}
