/* Stand-in for the Hyphenate chat SDK's chat manager (see EMClient): it holds this session's messages. */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<EMMessage> messages = new ArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** Conversations live in memory only, so there is nothing stored to load. */
    public void loadAllConversations() {
    }

    /**
     * Always 0, since nothing adds messages, unlike the SDK.
     */
    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    synchronized void clear() {
        messages.clear();
    }
}
