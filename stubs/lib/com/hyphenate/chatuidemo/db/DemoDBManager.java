/* Stand-in for the Hyphenate demo's database manager (com.hyphenate.chatuidemo.db). */
package com.hyphenate.chatuidemo.db;

public class DemoDBManager {
    private static DemoDBManager instance;

    public static synchronized DemoDBManager getInstance() {
        if (instance == null) {
            instance = new DemoDBManager();
        }
        return instance;
    }

    /** The demo's chat database is never opened here, so there is nothing to close. */
    public void closeDB() {
    }
}
