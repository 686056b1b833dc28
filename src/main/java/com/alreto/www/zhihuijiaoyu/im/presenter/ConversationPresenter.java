package com.alreto.www.zhihuijiaoyu.im.presenter;

import com.alreto.www.zhihuijiaoyu.im.viewfeatures.ConversationView;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.message.TIMManagerExt;

/**
 * 会话列表逻辑
 */
public class ConversationPresenter {

    /**
     * Hands the view the conversations Tencent IM holds now.
     */
    public ConversationPresenter(ConversationView view) {
        // The view is filled during construction, so it must be ready to take initView before this
        // presenter is made.
        view.initView(TIMManager.getInstance().getConversationList());
    }

    /**
     * 删除会话及其本地消息
     *
     * @return whether there was such a conversation
     */
    public boolean delConversation(TIMConversationType type, String id) {
        // The conversation's messages stored on the device are deleted as well.
        return TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(type, id);
    }
}
