/*
 * Posts and cancels two status-bar notifications: a push notice with id 123321 and a re-login
 * notice with id 123322, each id also used as the request code of its PendingIntent so the two
 * never replace each other. Both build a broadcast Intent to PushBroadCast with action
 * "notification_clicked" and differing extras, register the high-importance "PUSH_NOTIFY_ID"
 * channel on Android 8.0 and later, and post through Notification.Builder. Posting again with the
 * same id updates the existing notification instead of adding one.
 */
package com.belnevex.hudongba.mine;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.receiver.PushBroadCast;

/**
 * 用来显示状态栏下拉通知
 */

public class NotificationHelper {
    /**
     * 显示下拉通知
     *
     * @param context app环境
     * @param title   通知标题，会出现在通知顶部
     * @param message 消息内容，出现在标题下方
     * @param sound   是否有提示音
     * @param vibra   是否振动
     */
    public static void showNotification(Context context, String title, String message, boolean sound, boolean
            vibra) {
        //获得系统的通知管理器
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String value = "";
        // Clicking sends this broadcast; the extras mark it as notify type "1" for the mine tab
        // with an empty value.
        Intent notificationIntent = new Intent(context, PushBroadCast.class);

        notificationIntent.setAction("notification_clicked");

        notificationIntent.putExtra("notify_type", "1");
        notificationIntent.putExtra("type", "push");
        notificationIntent.putExtra("typeValue", "13");

        notificationIntent.putExtra("tab", "mine_tab");
        notificationIntent.putExtra("value", value);

        // FLAG_UPDATE_CURRENT swaps the extras of an existing PendingIntent with this request code
        // for the new ones instead of keeping stale ones.
        PendingIntent intent = PendingIntent.getBroadcast(context, 123321, notificationIntent, PendingIntent
                .FLAG_UPDATE_CURRENT);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //唯一的通知通道的id.
            String notificationChannelId = "PUSH_NOTIFY_ID";

            //Android8.0通知相关适配
            int notificationImportance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, "PUSH_NOTIFY_NAME", notificationImportance);
            if (mNotificationManager != null) {
                // Creating a channel whose id already exists does not add a second one, so this
                // can run on every post.
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        }
        Notification.Builder builder = new Notification.Builder(context);
        builder.setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(intent)
                .setSmallIcon(R.drawable.app_my_about_logo)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
                .setWhen(System.currentTimeMillis())
                .setOngoing(true);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && builder != null) {
            // On Android 8.0 and later a notification must name a channel or it is not shown; this
            // id matches the channel created above.
            builder.setChannelId("PUSH_NOTIFY_ID");
        }

        //可以用Notification.DEFAULT_ALL 覆盖下面的手机选项。
        //用来构造通知信息并更新
        Notification notification = builder.getNotification();
        // Non-short-circuit & on booleans gives the same result as &&; when both are false,
        // defaults is left as the builder set it.
        if (!vibra & sound) {//仅播放声音
            notification.defaults = Notification.DEFAULT_SOUND;
        } else if (!sound & vibra) {//仅手机震动
            notification.defaults = Notification.DEFAULT_VIBRATE;
        } else if (sound & vibra) {//手机震动和声音同时提醒
            notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND;
        }
        // Plain assignment replaces every flag the builder set, so the ongoing flag from
        // setOngoing(true) is cleared and only auto-cancel remains.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(123321, notification);

    }

    /**
     * 取消通知
     *
     * @param context app环境
     */
    public static void cancelNotification(Context context) {
        // Only the push notice is removed; the re-login notice with id 123322 stays.
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 取消这条id等于123321的通知
        mNotificationManager.cancel(123321);
    }

    /**
     * 重新登录通知
     *
     * @param context
     * @param title
     * @param message
     */
    public static void showReloginNotification(Context context, String title, String message) {
        //获得系统的通知管理器
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, PushBroadCast.class);

        notificationIntent.setAction("notification_clicked");
        // Notify type "5" and the boolean relogin extra give this click different extras from the
        // push notice's.
        notificationIntent.putExtra("notify_type", "5");
        notificationIntent.putExtra("relogin", true);

        // Request code 123322 keeps this PendingIntent apart from the push notice's, so updating
        // one does not overwrite the other's extras.
        PendingIntent intent = PendingIntent.getBroadcast(context, 123322, notificationIntent, PendingIntent
                .FLAG_UPDATE_CURRENT);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //唯一的通知通道的id.
            String notificationChannelId = "PUSH_NOTIFY_ID";

            //Android8.0通知相关适配
            int notificationImportance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, "PUSH_NOTIFY_NAME", notificationImportance);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        }
        Notification.Builder builder = new Notification.Builder(context);
        builder.setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(intent)
                .setSmallIcon(R.drawable.app_my_about_logo)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
                .setWhen(System.currentTimeMillis())
                .setOngoing(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && builder != null) {
            builder.setChannelId("PUSH_NOTIFY_ID");
        }

        //用来构造通知信息并更新
        Notification notification = builder.getNotification();
        // No sound or vibration defaults are set here, and as above the assignment leaves
        // auto-cancel as the only flag.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(123322, notification);//ID不能和上面一样，否则上面通知会被覆盖
    }
}
