/* Stand-in for the Tencent IM SDK's message element type (see TIMManager). */
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid, Text, Custom, GroupSystem
}
