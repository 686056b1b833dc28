/* Stand-in for the Tencent IM SDK's message extension (see com.tencent.imsdk.TIMManager). */
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

public class TIMManagerExt {
    private static TIMManagerExt instance;

    public static synchronized TIMManagerExt getInstance() {
        if (instance == null) {
            instance = new TIMManagerExt();
        }
        return instance;
    }

    /** Deletes the conversation and, with it, its messages; returns whether it existed. */
    public boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return TIMManager.getInstance().deleteConversation(type, peer);
    }
}
