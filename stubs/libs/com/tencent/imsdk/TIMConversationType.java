// Stand-in for Tencent IM (com.tencent.imsdk.TIMConversationType): the kind of a conversation.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
