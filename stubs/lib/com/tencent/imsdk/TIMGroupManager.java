/*
 * Stand-in for the Tencent IM SDK's group manager (see TIMManager). It keeps the groups joined
 * here; a joined group's owner is not known locally, so it is "".
 */
package com.tencent.imsdk;

import android.text.TextUtils;

import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;

import java.util.HashMap;
import java.util.Map;

public class TIMGroupManager {
    private static TIMGroupManager instance;
    private final Map<String, TIMGroupCacheInfo> joinedGroups = new HashMap<>();

    public static synchronized TIMGroupManager getInstance() {
        if (instance == null) {
            instance = new TIMGroupManager();
        }
        return instance;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        if (TextUtils.isEmpty(groupId)) {
            TIMManager.getInstance().post(callback, TIMManager.ERROR_INVALID_PARAMETERS, "group id is empty");
            return;
        }
        synchronized (this) {
            if (!joinedGroups.containsKey(groupId)) {
                joinedGroups.put(groupId, new TIMGroupCacheInfo(""));
            }
        }
        TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
        TIMManager.getInstance().post(callback, 0, null);
    }

    /** callback may be null. */
    public void quitGroup(String groupId, TIMCallBack callback) {
        synchronized (this) {
            joinedGroups.remove(groupId);
        }
        if (callback != null) {
            TIMManager.getInstance().post(callback, 0, null);
        }
    }

    /** The cached details of a group joined here, or null. */
    public synchronized TIMGroupCacheInfo getGroupCacheInfo(String groupId) {
        return joinedGroups.get(groupId);
    }
}
