/* Stand-in for Hyphenate UI kit's user (see com.hyphenate.easeui.EaseUI). */
package com.hyphenate.easeui.domain;

/**
 * Keeps name, avatar and nick; no getters.
 */
public class EaseUser {
    private final String username;
    private String avatar;
    private String nick;

    public EaseUser(String username) {
        this.username = username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
