/*
 * Receives push SDK callbacks: a new client id is stored and reported with the login state, and
 * each pass-through message is acknowledged, logged and then parsed on the main thread.
 * parseJsonPayload updates red-dot counts and the launcher badge from an optional ext object.
 * buildPushIntent picks a tab and a notification id from pushType, and postNotification either
 * posts a system notification whose tap reaches PushBroadCast or shows an in-app dialog. That
 * choice rests on isAppInBackground and isAppOpAllowed, checked in both steps.
 */
package com.belnevex.hudongba.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.receiver.PushBroadCast;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.RedDotUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.UserSessionManager;
import com.belnevex.hudongba.utils.shortcutbadger.ShortcutBadger;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执<br>
 */
public class GeTuiIntentService extends GTIntentService {
    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    /**
     * 接收 cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientId) {
        // Blank or null ids are ignored, leaving AppConfig.categoryId at its previous value.
        if (!StringHelper.isBlankOrNull(clientId)) {
            AppConfig.categoryId = clientId;
            handleClientId(context, clientId);
        }
    }

    /**
     * 处理cid
     */
    private void handleClientId(final Context context, String cid) {
        AppConfig.getUserId();
        // Sends "2" with the id when logged in and "1" otherwise.
        UserSessionManager.updateUserProfile(cid, HudongbaUtils.isLoggedIn() ? "2" : "1");
    }

    /**
     * 处理透传消息
     */
    @Override
    public void onReceiveMessageData(final Context context, GTTransmitMessage msg) {
        String taskid = msg.getTaskId();
        final String messageid = msg.getMessageId();
        // The feedback is sent first; if the SDK reports failure or the payload is null, the
        // message is dropped entirely.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        byte[] payload = msg.getPayload();
        if (result && payload != null) {
            // Decoded with the platform default charset.
            final String data = new String(payload);
            messageLog.append(data);
            messageLog.append("\n");
            // Observing on the main thread moves parsing, badge updates and the possible in-app
            // dialog onto the UI thread; the "1" value is passed along unused.
            Observable.just("1")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(v ->
                            handleMessage(context, data, v),
                    Throwable::printStackTrace);
        }
    }

    /**
     * Static and shared, it grows by every accepted payload plus a newline for the life of the
     * process.
     */
    public static StringBuilder messageLog = new StringBuilder();

    private void handleMessage(Context context, String data, String v) {
        parseJsonPayload(context, data);
    }

    private void parseJsonPayload(Context context, String data) {
        // Starts as "" rather than null so the switch in buildPushIntent still has a value when
        // parsing fails before pushType is read; switching on a null String throws.
        String pushType = "";
        String title = null;
        String dataValue = null;
        String pushContent = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            // getString throws on a missing pushType, title or content, but after the catch below
            // buildPushIntent still runs with whatever was read. For example, a payload without
            // "content" yields a notification with a title and no text.
            pushType = jsonObject.getString("pushType");
            title = jsonObject.getString("title");
            // optString with a null fallback gives null when "data" is absent, and buildPushIntent
            // then uses "" instead.
            dataValue = jsonObject.optString("data", null);
            pushContent = jsonObject.getString("content");
            if (jsonObject.has("ext")) {
                // ext is read as a string and parsed again, so it may arrive either as embedded
                // JSON text or as a nested object.
                JSONObject ext = new JSONObject(jsonObject.getString("ext"));
                if (ext.has("fans_count")) {
                    RedDotUtils.setMyFansCount(ext.getString("fans_count"));
                }
                if (ext.has("manage_count")) {
                    RedDotUtils.setPartyManagerCount(ext.getString("manage_count"));
                }
                if (ext.has("my_count")) {
                    RedDotUtils.setMyNoticeCount(ext.getString("my_count"));
                }
                if (ext.has("manager_voteArticle_count")) {
                    RedDotUtils.setArticleVoteCount(ext.getString("manager_voteArticle_count"));
                }

                try {
                    // The launcher badge is set only while the app is in the background, and a
                    // failing badger is printed without stopping the red-dot refresh below.
                    boolean isInBackground = GeTuiIntentService.isAppInBackground();
                    if (isInBackground) {
                        int badgeCount = RedDotUtils.getNoticeBadgeCount();
                        ShortcutBadger.applyCount(this, badgeCount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs whenever ext is present, even if none of the four count keys was in it.
                RedDotUtils.notifyRedDotUpdate(MainApplication.appContext);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        buildPushIntent(pushType, context, title, pushContent, dataValue, true, true);
    }

    private void buildPushIntent(String pushType, final Context context, String title, String pushContent,
                                 String dataValue, boolean voice, boolean vibrate) {
        // Gives a random id from 100000 to 999999 (Math.random() of 0.5 gives 550000), so separate
        // pushes neither replace each other's notification nor share a PendingIntent.
        long randomNumber = (long) (Math.random() * 900000 + 100000);
        String value = "";
        int notifyId = (int) randomNumber;
        String tab = "";
        // Unlisted push types keep tab as "".
        switch (pushType) {
            case "0":
                tab = "recommend_tab";
                break;
            case "12":
                tab = "tour_tab";
                break;
            case "4":
            case "15":
            case "16":
            case "18":
            case "19":
            case "20":
            case "21":
            case "22":
            case "23":
                tab = "mine_tab";
                break;
            case "1":
            case "11":
                tab = "recommend_tab";
                break;
            case "2":
            case "6":
                tab = "shop_tab";
                break;
            case "3":
            case "13":
                tab = "mine_tab";
                // Types "3" and "13" share a fixed id, so a newer one replaces the older
                // notification and the extras of its PendingIntent.
                notifyId = 100025;
                break;
        }

        Intent intent;
        // In the foreground with the op allowed, the intent only carries the push extras for the
        // in-app dialog. Otherwise it targets PushBroadCast explicitly with notify_type "1", which
        // that receiver uses to open TabMainActivity when its cached start flag is true.
        if (!isAppInBackground() && isAppOpAllowed()) {
            //打首页的某个指定tab
            intent = new Intent("com.belnevex.hudongba.getui_push");
            intent.putExtra("type", "push");
            intent.putExtra("typeValue", pushType);
            intent.putExtra("tab", tab);
            if (!StringHelper.isBlankOrNull(dataValue)) {
                intent.putExtra("value", dataValue);
            } else {
                intent.putExtra("value", value);
            }
        } else {
            intent = new Intent(context, PushBroadCast.class);
            intent.setAction("notification_clicked");
            intent.putExtra("notify_type", "1"); // 首页的
            intent.putExtra("type", "push");
            intent.putExtra("typeValue", pushType);
            intent.putExtra("tab", tab);
            if (!StringHelper.isBlankOrNull(dataValue)) {
                intent.putExtra("value", dataValue);
            } else {
                intent.putExtra("value", value);
            }

        }
        postNotification(context, notifyId, intent, title, pushContent, voice, vibrate);
    }

    private static void postNotification(final Context context, int notifyId, Intent intent, String title,
                                         String pushContent,
                                         boolean voice, boolean vibrate) {
        // The exact negation of the test in buildPushIntent, re-evaluated here, so each kind of
        // intent is meant to reach its matching branch.
        if (isAppInBackground() || !isAppOpAllowed()) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // notifyId doubles as the request code, and FLAG_UPDATE_CURRENT makes a repeated id
            // replace the extras of the earlier PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (Build.VERSION.SDK_INT >= 26) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel("PUSH_NOTIFY_ID", "PUSH_NOTIFY_NAME", importance);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }
            Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
            Notification.Builder builder = new Notification.Builder(context)
                    .setAutoCancel(true).setStyle(bigTextStyle)
                    .setContentTitle(title).setContentText(pushContent)
                    .setContentIntent(pendingIntent)// 设置PendingIntent
                    .setSmallIcon(R.drawable.app_my_about_logo)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
                    .setWhen(System.currentTimeMillis()).setOngoing(true);
            if (Build.VERSION.SDK_INT >= 26 && builder != null) {
                builder.setChannelId("PUSH_NOTIFY_ID");
            }
            if (builder != null) {
                Notification n = builder.getNotification();
                // Both flags true, as the only caller passes, selects sound plus vibration; with
                // both false the defaults are left unset.
                if (!vibrate & voice) {
                    n.defaults = Notification.DEFAULT_SOUND;
                } else if (!voice & vibrate) {
                    n.defaults = Notification.DEFAULT_VIBRATE;
                } else if (voice & vibrate) {
                    n.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE; // requires
                    // VIBRATE
                    // permission
                }
                // Overwrites the ongoing flag set on the builder, so the notification can be
                // dismissed and is cancelled on tap.
                n.flags = Notification.FLAG_AUTO_CANCEL;
                if (notificationManager != null) {
                    notificationManager.notify(notifyId, n);
                }
            }
        } else {
            // In the foreground the intent goes to DialogUtils instead of the system tray.
            DialogUtils.showPushNotification(context, title, pushContent, intent);
        }
    }

    /**
     * Calls AppOpsManager.checkOp through reflection for op 24 and this app's package.
     * Binder.getCallingUid returns the app's own uid when it is not serving an IPC call. Only
     * MODE_ALLOWED gives true, and any reflection or lookup failure gives false.
     */
    public static boolean isAppOpAllowed() {
        try {
            Object systemService = MainApplication.appContext.getSystemService(Context.APP_OPS_SERVICE);
            if (systemService == null) {
                return false;
            }
            final Class<?> serviceManagerClass = systemService.getClass();
            final Method checkOpNoThrowMethod = serviceManagerClass.getMethod("checkOp", int.class, int.class, String.class);
            if (checkOpNoThrowMethod == null) {
                return false;
            }
            final int op = 24; // OP_SYSTEM_ALERT_WINDOW
            final Integer result = (Integer) checkOpNoThrowMethod.invoke(systemService, op, Binder.getCallingUid(),
                    MainApplication.appContext.getPackageName());
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Scans running processes for one named exactly like the package and reports background
     * whenever its importance is not IMPORTANCE_FOREGROUND, so a visible but unfocused state also
     * counts as background. If no such process is listed it returns false, and the app is treated
     * as foreground.
     */
    public static boolean isAppInBackground() {
        // 获取Activity管理器
        ActivityManager activityManager = (ActivityManager) MainApplication.appContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // 获得当前运行的所有进程
        List<RunningAppProcessInfo> runningAppProcesses = activityManager
                .getRunningAppProcesses();
        // 循环
        for (RunningAppProcessInfo processInfo : runningAppProcesses) {
            // 进程名
            String processName = processInfo.processName;
            if (processName.equals(MainApplication.appContext.getPackageName())) {
                // 获取进程的运行状态
                int importance = processInfo.importance;
                // 判断是否是前台
                if (importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    // 后台
                    return true;
                } else {
                    // 前台
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * onReceiveOnlineState cid 离线上线通知
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    /**
     * 各种事件处理回执
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    /**
     * 通知到达
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    /**
     * 通知点击
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }
}
