/* Stand-in for the Hyphenate chat SDK's group manager (see EMClient). */
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    /** Groups live in memory only, so there is nothing stored to load. */
    public void loadAllGroups() {
    }
}
