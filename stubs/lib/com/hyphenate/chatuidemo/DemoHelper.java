/* Stand-in for the Hyphenate demo's helper (com.hyphenate.chatuidemo): it keeps the current user name. */
package com.hyphenate.chatuidemo;

public class DemoHelper {
    private static DemoHelper instance;
    private String currentUserName;

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void setCurrentUserName(String currentUserName) {
        this.currentUserName = currentUserName;
    }
}
