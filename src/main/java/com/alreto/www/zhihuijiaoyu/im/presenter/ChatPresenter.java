/*
 * Each sendMessage fetches the group conversation for groupId from TIMManager and sends through
 * it. The outcome is only logged, so callers learn nothing of success or failure. A message such
 * as a CustomMessage's TIMMessage is passed in ready to send.
 */
package com.alreto.www.zhihuijiaoyu.im.presenter;

import com.alreto.www.zhihuijiaoyu.utils.LogUtil;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

/**
 * 群聊: sends messages into one group's conversation.
 */
public class ChatPresenter {
    private static final String TAG = "ChatPresenter";
    private final String groupId;

    public ChatPresenter(String groupId) {
        this.groupId = groupId;
    }

    public void sendMessage(TIMMessage message) {
        // Looked up on every send rather than kept, so the presenter holds nothing but the id.
        TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId)
                .sendMessage(message, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.e(TAG, "send to " + groupId + " failed: " + code + " " + desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage sent) {
                        LogUtil.v(TAG, "sent to " + groupId);
                    }
                });
    }
}
