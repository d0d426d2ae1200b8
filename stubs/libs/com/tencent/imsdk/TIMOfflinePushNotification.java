// Stand-in for Tencent IM (com.tencent.imsdk.TIMOfflinePushNotification): a push that arrived in
// the background; doNotify shows it as a system notification.
package com.tencent.imsdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class TIMOfflinePushNotification {

    private static final String CHANNEL = "im_offline_push";

    private final String title;
    private final String content;
    private final TIMGroupReceiveMessageOpt groupReceiveMsgOpt;

    public TIMOfflinePushNotification(String title, String content, TIMGroupReceiveMessageOpt opt) {
        this.title = title;
        this.content = content;
        this.groupReceiveMsgOpt = opt;
    }

    public TIMGroupReceiveMessageOpt getGroupReceiveMsgOpt() {
        return groupReceiveMsgOpt;
    }

    @SuppressWarnings("deprecation")
    public void doNotify(Context context, int iconId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL, "IM", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(iconId).setContentTitle(title).setContentText(content).setAutoCancel(true);
        manager.notify(CHANNEL.hashCode(), builder.build());
    }
}
