/* Stand-in for the Tencent IM SDK's conversation type (see TIMManager). */
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
