// Stand-in for Tencent IM (com.tencent.imsdk.TIMOfflinePushListener): told of a push that arrived
// while the app was in the background.
package com.tencent.imsdk;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
