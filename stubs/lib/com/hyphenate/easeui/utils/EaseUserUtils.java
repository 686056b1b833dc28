/* Stand-in for Hyphenate UI kit's user lookup (see com.hyphenate.easeui.EaseUI): users are kept by name. */
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.HashMap;
import java.util.Map;

public class EaseUserUtils {
    private static final Map<String, EaseUser> users = new HashMap<>();

    /**
     * An unknown name gets a new user that is kept and returned again; EaseUI's version returns
     * null when no user provider is set.
     */
    public static synchronized EaseUser getUserInfo(String username) {
        EaseUser user = users.get(username);
        if (user == null) {
            user = new EaseUser(username);
            users.put(username, user);
        }
        return user;
    }
}
