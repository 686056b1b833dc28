/* Stand-in for the Tencent IM SDK's group system notice type (see TIMManager). */
package com.tencent.imsdk;

public enum TIMGroupSystemElemType {
    INVALID,
    TIM_GROUP_SYSTEM_ADD_GROUP_REQUEST_TYPE,
    TIM_GROUP_SYSTEM_ADD_GROUP_REFUSE_TYPE,
    TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE,
    TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE,
    TIM_GROUP_SYSTEM_QUIT_GROUP_TYPE
}
