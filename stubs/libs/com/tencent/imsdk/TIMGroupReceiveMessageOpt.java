// Stand-in for Tencent IM (com.tencent.imsdk.TIMGroupReceiveMessageOpt): how a group's messages
// are received.
package com.tencent.imsdk;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify, NotReceive, ReceiveNotNotify
}
