/* Stand-in for the Hyphenate chat SDK's chat room manager (see EMClient): it holds the rooms joined. */
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EMChatRoomManager {
    private final Set<String> joinedRooms = new HashSet<>();
    /** Told of others entering and leaving; no one else is in a room here, so they stay silent. */
    private final List<EMChatRoomChangeListener> listeners = new ArrayList<>();

    EMChatRoomManager() {
    }

    public synchronized void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        listeners.add(listener);
    }

    public synchronized void leaveChatRoom(String roomId) {
        joinedRooms.remove(roomId);
    }

    synchronized void clear() {
        joinedRooms.clear();
    }
}
