/* Stand-in for the Hyphenate chat SDK's connection listener (see com.hyphenate.chat.EMClient). */
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
