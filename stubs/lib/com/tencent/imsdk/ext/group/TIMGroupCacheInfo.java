/* Stand-in for the Tencent IM SDK's cached group details (see com.tencent.imsdk.TIMGroupManager). */
package com.tencent.imsdk.ext.group;

public class TIMGroupCacheInfo {
    private final String groupOwner;

    public TIMGroupCacheInfo(String groupOwner) {
        this.groupOwner = groupOwner;
    }

    public String getGroupOwner() {
        return groupOwner;
    }
}
