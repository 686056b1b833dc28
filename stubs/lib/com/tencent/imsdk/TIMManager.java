/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk), a chat service that cannot be reached here.
 * It lets the app's code run: logins and group joins succeed locally, callbacks come on the main
 * thread, and the conversations are the ones this process made (a joined group has one).
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TIMManager {
    /** The error a call with a missing argument gets. */
    static final int ERROR_INVALID_PARAMETERS = 6017;

    private static TIMManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<TIMConversation> conversations = new ArrayList<>();
    private String loginUser;

    public static synchronized TIMManager getInstance() {
        if (instance == null) {
            instance = new TIMManager();
        }
        return instance;
    }

    public void login(final String identifier, final String userSig, final TIMCallBack callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
                    callback.onError(ERROR_INVALID_PARAMETERS, "identifier or userSig is empty");
                    return;
                }
                synchronized (TIMManager.this) {
                    loginUser = identifier;
                }
                callback.onSuccess();
            }
        });
    }

    /** Ends the session and drops its conversations; callback may be null. */
    public void logout(final TIMCallBack callback) {
        synchronized (this) {
            loginUser = null;
            conversations.clear();
        }
        if (callback != null) {
            post(callback, 0, null);
        }
    }

    public synchronized List<TIMConversation> getConversationList() {
        return new ArrayList<>(conversations);
    }

    /** Returns whether there was such a conversation. */
    public synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        Iterator<TIMConversation> iterator = conversations.iterator();
        while (iterator.hasNext()) {
            TIMConversation conversation = iterator.next();
            if (conversation.getType() == type && TextUtils.equals(conversation.getPeer(), peer)) {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    /** The conversation with peer, made if there is none yet. */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        for (TIMConversation conversation : conversations) {
            if (conversation.getType() == type && TextUtils.equals(conversation.getPeer(), peer)) {
                return conversation;
            }
        }
        TIMConversation conversation = new TIMConversation(type, peer);
        conversations.add(conversation);
        return conversation;
    }

    /** Calls back on the main thread: onSuccess when code is 0, else onError(code, desc). */
    void post(final TIMCallBack callback, final int code, final String desc) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, desc);
                }
            }
        });
    }
}
