/* Stand-in for the Hyphenate chat SDK's message (see EMClient). */
package com.hyphenate.chat;

public class EMMessage {
    private boolean unread = true;

    public boolean isUnread() {
        return unread;
    }
}
