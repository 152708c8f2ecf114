/*
 * Shows a single system notification for incoming chat messages, debounced on the main looper.
 * Each notify call records the newest message, bumps a counter and restarts a one-second timer.
 * When the timer fires, show builds the notification from the last message and the count, and the
 * state is reset. cancelTimeout drops a notification that is still pending and resets the same
 * state.
 */
package com.belnevex.hudongba.activity.chat.thirdpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * 应用在后台时收到新消息的系统通知。连续到来的消息在 NOTIFY_DELAY 内合并为一条通知；
 * 应用回到前台时 cancelTimeout 取消还没发出的通知。
 */
public class MessageNotification {

    /**
     * A fixed id, so each new notification replaces the previous one instead of stacking.
     */
    private static final int NOTIFICATION_ID = 520;
    /**
     * Delay in milliseconds; each new message restarts it.
     */
    private static final long NOTIFY_DELAY = 1000;

    private static final MessageNotification INSTANCE = new MessageNotification();

    /**
     * Bound to the main looper, so the runnable runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private V2TIMMessage lastMessage;
    private int pendingCount;

    /**
     * Reads the fields when it fires, not when posted, so it shows the newest message with the
     * full count.
     */
    private final Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            show(lastMessage, pendingCount);
            pendingCount = 0;
            lastMessage = null;
        }
    };

    public static MessageNotification getInstance() {
        return INSTANCE;
    }

    public void notify(V2TIMMessage msg) {
        if (msg == null) {
            return;
        }
        lastMessage = msg;
        pendingCount++;
        // Removing before reposting restarts the delay. Three messages 400 ms apart give one
        // notification about 1 s after the third, with text prefixed "[3条] ".
        handler.removeCallbacks(notifyRunnable);
        handler.postDelayed(notifyRunnable, NOTIFY_DELAY);
    }

    public void cancelTimeout() {
        handler.removeCallbacks(notifyRunnable);
        pendingCount = 0;
        lastMessage = null;
    }

    private void show(V2TIMMessage msg, int count) {
        Context context = MainApplication.appContext;
        if (context == null || msg == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Makes sure the channel exists before posting, since on Android O and later a
        // notification on a missing channel is not shown.
        new OPPOPushImpl().createNotificationChannel(context);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // From API 23 the intent is marked immutable; newer Android versions require a mutability
        // flag.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent contentIntent = launch == null ? null : PendingIntent.getActivity(context, 0, launch, flags);
        // Empty text falls back to a placeholder so the notification never has a blank body.
        String text = TextUtils.isEmpty(msg.getText()) ? "[新消息]" : msg.getText();
        if (count > 1) {
            text = "[" + count + "条] " + text;
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, OPPOPushImpl.CHANNEL_ID)
                : new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.app_my_about_logo)
                .setContentTitle(msg.getSender())
                .setContentText(text)
                .setWhen(msg.getTimestamp() * 1000)
                .setAutoCancel(true);
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
