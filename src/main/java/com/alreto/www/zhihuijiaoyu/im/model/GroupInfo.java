package com.alreto.www.zhihuijiaoyu.im.model;

import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;

/**
 * 群资料
 */
public class GroupInfo {
    private static GroupInfo instance;

    public static synchronized GroupInfo getInstance() {
        if (instance == null) {
            instance = new GroupInfo();
        }
        return instance;
    }

    /**
     * The profile of a group joined through Tencent IM. A group not joined has an unknown owner,
     * "", so no user is taken for its owner.
     */
    public TIMGroupCacheInfo getGroupProfile(String groupId) {
        // The cache holds only groups that were joined, and gives null for any other.
        TIMGroupCacheInfo info = TIMGroupManager.getInstance().getGroupCacheInfo(groupId);
        // Callers never get null, so they need no null check.
        return info != null ? info : new TIMGroupCacheInfo("");
    }
}
