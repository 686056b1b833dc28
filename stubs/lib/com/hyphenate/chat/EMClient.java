/*
 * Stand-in for the Hyphenate chat SDK (com.hyphenate), a chat service that cannot be reached here.
 * It lets the app's code run: a login succeeds locally (callbacks on the main thread), and the
 * managers hold only what this process gave them, so there are no messages from others.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    /** The error a login with no user name or password gets. */
    private static final int ERROR_INVALID_USER = 101;

    private static EMClient instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile String currentUser;

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public void login(final String userName, final String password, final EMCallBack callback) {
        // Callbacks run on the main thread here, while the SDK calls them on its own threads.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                    callback.onError(ERROR_INVALID_USER, "user name or password is empty");
                    return;
                }
                currentUser = userName;
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
                callback.onSuccess();
            }
        });
    }

    /** Ends the session; the user's messages and rooms are dropped with it. */
    public void logout(boolean unbindToken) {
        currentUser = null;
        chatManager.clear();
        chatroomManager.clear();
    }
}
