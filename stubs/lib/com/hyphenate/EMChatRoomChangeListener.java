/* Stand-in for the Hyphenate chat SDK's chat room listener (see chat/EMClient). */
package com.hyphenate;

public interface EMChatRoomChangeListener {
    void onMemberJoined(String roomId, String participant);

    void onMemberExited(String roomId, String roomName, String participant);
}
