/*
 * Creates the high-importance channel used for chat notifications, on Android O and later only.
 * MessageNotification calls it before every post, and a channel that already exists is left as it
 * is.
 */
package com.belnevex.hudongba.activity.chat.thirdpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * OPPO 推送：注册推送前创建推送消息使用的通知渠道
 */
public class OPPOPushImpl {

    static final String CHANNEL_ID = "tuikit";

    public void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知",
                    NotificationManager.IMPORTANCE_HIGH));
        }
    }
}
