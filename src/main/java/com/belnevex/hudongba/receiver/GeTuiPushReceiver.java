/*
 * Receives push-service broadcasts and turns their payloads into status-bar notifications.
 * onReceive branches on the integer "action" extra. One branch acknowledges a message through
 * PushManager; when that acknowledgement succeeds and a payload exists, it logs the payload and
 * parses it in handlePayload. The other branch stores the client id in AppConfig.categoryId and
 * reports it together with the login state. handlePayload routes pushType "5" to a notification
 * that opens WebDetailsActivity with the data field as url, and every other type to one that opens
 * TabMainActivity. Both notifications use the same id, so each new one replaces the previous.
 */
package com.belnevex.hudongba.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


import com.igexin.sdk.PushManager;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMainActivity;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.NetworkUtils;
import com.belnevex.hudongba.utils.UserSessionManager;
import com.belnevex.hudongba.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端接收透传消息BroadcastReceiver自定义消息接收类
 * 可以自行扩展，加入自己的业务代码
 * 
 * 例： 透传的消息格式:{ "pushType":1,"data":"4558", "content":"测试内容","title":"消息标题"} 
 * 			2）pushType： 1 -- 推荐tab， 2 -- shop_tab， 3 -- manage_tab，4 -- mine_tab，5 -- web
 * 			3）data：pushType==5：url
 * 			4）content：通知内容       
 * 			5）title：通知标题
 */
public class GeTuiPushReceiver extends BroadcastReceiver {
    /**
     * 保存收到的透传消息
     */
    public static StringBuilder receivedLog = new StringBuilder();

    /**
     * 上报个推clientId
     */
    private void reportClientId() {
        // "1" marks a logged-out user and "2" a logged-in one; the stored client id is sent with
        // it.
        String type = "1"; //1:未登录用户，2：已登陆用户
        if (NetworkUtils.isLogin()) {
            type = "2";
        }
        // The same report GeTuiIntentService makes: user id, client id and type.
        UserSessionManager.updateUserProfile(AppConfig.categoryId, type);
    }

    private void handlePayload(Context context, String pushPayload) {
        // Starts empty, so a payload that fails to parse falls through to the tab notification.
        // getString throws on a missing key, which leaves the later fields null; a missing "data"
        // gives "" through optString.
        String pushType = "";
        String content = null, dbid = null, title = null;
        try {
            JSONObject pushJsonObject = new JSONObject(pushPayload);
            pushType = pushJsonObject.getString("pushType");
            title = pushJsonObject.getString("title");
            dbid = pushJsonObject.optString("data");
            content = pushJsonObject.getString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A numeric value also matches, because getString returns the value as text:
        // {"pushType":5} gives "5".
        if ("5".equals(pushType)) {
            showWebNotification(pushType, context, title, content, dbid, true, true);
        } else {
            showTabNotification(pushType, context, title, content, true, true);
        }
    }

    /**
     * Both flags true selects DEFAULT_ALL, one flag selects sound or vibrate alone, and neither
     * leaves the defaults unchanged.
     */
    public static void showWebNotification(String pushType, Context context, String title, String content, String url, boolean sound, boolean vib) {
        int icon = R.drawable.logo_small;
        long when = System.currentTimeMillis();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, WebDetailsActivity.class);
        notificationIntent.putExtra("url", url);
        notificationIntent.putExtra("from", "home");
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent, so the newest
        // url is opened; FLAG_ONE_SHOT allows it to fire once.
        PendingIntent intent = PendingIntent.getActivity(context, 1,
                notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new Notification(icon, title, when);

        if (!vib & sound) {
            notification.defaults = Notification.DEFAULT_SOUND;
        } else if (!sound & vib) {
            notification.defaults = Notification.DEFAULT_VIBRATE;
        } else if (sound & vib) {
            notification.defaults = Notification.DEFAULT_ALL;
        }

        notification.setLatestEventInfo(context, title, content, intent);
        // Assigning the flags replaces any earlier ones; auto-cancel removes the notification when
        // it is tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // The same id as the tab notification, so the two kinds replace each other.
        nm.notify(123323, notification);
    }

    /**
     * pushType values 1 to 4 map to tab names; any other value leaves change_tab empty.
     */
    public static void showTabNotification(String pushType, Context context, String title, String content, boolean sound, boolean vib) {
        //1）pushType： 1-推荐tab    2-shop_tab   3-manage_tab    4-mine_tab    5-web
        String change_tab = "";
        if ("1".equals(pushType)) {
            change_tab = "recommend_tab";
        } else if ("2".equals(pushType)) {
            change_tab = "shop_tab";
        } else if ("3".equals(pushType)) {
            change_tab = "manage_tab";
        } else if ("4".equals(pushType)) {
            change_tab = "mine_tab";
        }

        int icon = R.drawable.logo_small;
        long when = System.currentTimeMillis();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, TabMainActivity.class);
        notificationIntent.putExtra("content", content);
        notificationIntent.putExtra("change_tab", change_tab);
        // The tab is also stored statically when the notification is posted, before the user taps
        // it.
        AppConfig.changeTab = change_tab;
        // NEW_TASK is needed because the context here may not be an activity.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent intent = PendingIntent.getActivity(context, 1,
                notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        Notification notification = new Notification(icon, title, when);

        if (!vib & sound) {
            notification.defaults = Notification.DEFAULT_SOUND;
        } else if (!sound & vib) {
            notification.defaults = Notification.DEFAULT_VIBRATE;
        } else if (sound & vib) {
            notification.defaults = Notification.DEFAULT_ALL;
        }

        notification.setLatestEventInfo(context, title, content, intent);
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        nm.notify(123323, notification);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Any other action value is ignored.
        switch (bundle.getInt("action")) {
            case 10001: {
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                String taskId = bundle.getString("taskid");
                String messageId = bundle.getString("messageid");

                //第三方回执调用接口
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);
                System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

                if (payload != null && result) {
                    // Decoded with the platform default charset, which is UTF-8 on Android.
                    String data = new String(payload);
                    receivedLog.append(data);
                    receivedLog.append("\n");

                    handlePayload(context, data);
                }

                break;
            }

            case 10002: {
                // 获取clientId
                String cid = bundle.getString("clientid");
                // An empty client id is skipped, so the stored id and the server report keep their
                // previous value.
                if (!StringUtils.isEmpty(cid)) {
                    AppConfig.categoryId = cid;
                    reportClientId();
                }
                break;
            }
            default:
                break;
        }
    }
}
