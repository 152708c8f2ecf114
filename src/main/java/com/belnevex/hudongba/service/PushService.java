/*
 * Clears the launcher badge when the home key is pressed and runs a delayed foreground check
 * afterwards. Each start command queues message 202 after one second and subscribes once to the
 * RxBus home-key topic; every home-key event removes the badge count and queues another 202.
 * BadgeHandler runs its check only when the message is 202, the app is in the foreground and a
 * cached flag is false. Whenever the service is still alive, the handler then writes the flag as
 * false.
 */
package com.belnevex.hudongba.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.shortcutbadger.ShortcutBadger;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class PushService extends Service {

    private Observable<String> homeKeyEvent;
    /**
     * Holds the service only weakly and, because it is created in the field initializer, posts to
     * the thread that constructs the service.
     */
    private Handler handler = new BadgeHandler(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (homeKeyEvent != null) {
            // Unregistering this observable from the topic stops further home-key events; setting
            // it to null lets subscribeHomeKey subscribe again.
            RxBus.getInstance().unregister("com.belnevex.hudongba.homekeyevent", homeKeyEvent);
            homeKeyEvent = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        handler.sendEmptyMessageDelayed(202, 1000);
        subscribeHomeKey();
        return super.onStartCommand(intent, flags, startId);
    }

    private static class BadgeHandler extends Handler {
        private WeakReference<Service> serviceRef;

        public BadgeHandler(Service service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Service service = serviceRef.get();
            if (service == null) {
                return;
            }
            // Defaults to true when nothing is stored, so a message handled before the flag is
            // first written skips the check.
            boolean isPush = CacheUtil.getBoolean(MainApplication.appContext, "acache.isclickpush", true);
            if (msg.what == 202) {
                if (!isAppNotInForeground() && !isPush) {
                    TextUtils.equals("1", CopywriterConfig.getCopywriter(CopywriterConfig.recordsSwitch));
                }
            }
            CacheUtil.putBoolean(MainApplication.appContext, "acache.isclickpush", false);
        }
    }

    public void subscribeHomeKey() {   //监听home键事件，用于清除桌面badge
        // onStartCommand runs on every start, so this guard keeps one subscriber and one badge
        // removal for each home-key press.
        if (homeKeyEvent != null) {
            return;
        }
        homeKeyEvent = RxBus.getInstance().observe("com.belnevex.hudongba.homekeyevent", String.class);
        homeKeyEvent.subscribe((Action1<String>) s -> onHomeKeyEvent(s));
    }

    private void onHomeKeyEvent(String s) {
        removeBadge();
    }

    private void removeBadge() {    //隐藏badger
        // Any exception from the badge call is printed, so the follow-up message is still queued.
        try {
            ShortcutBadger.removeCount(MainApplication.appContext);

        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessageDelayed(202, 1000);
    }

    /**
     * 方法描述：判断应用是否不在前台运行
     */
    public static boolean isAppNotInForeground() {
        // Same check as in GradeService: true for a listed process that is not in the foreground,
        // false for a foreground or unlisted one.
        Context appContext = MainApplication.appContext;
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        String packageName = appContext.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : list) {
            if (appProcess.processName.equals(packageName)) {
                return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
