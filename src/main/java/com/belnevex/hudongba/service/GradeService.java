/*
 * Schedules a one-time prompt dialog based on how many times the app has started. Each start
 * command queues message 202, delayed 60 seconds when the stored start count is 4 and 180 seconds
 * otherwise. When the message arrives, counts 3 and 4 open the dialog activity if the app's
 * process is in the foreground and the dialog has not been shown before, and then stop the
 * service. Other counts leave the service running.
 */
package com.belnevex.hudongba.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.belnevex.hudongba.view.AlertDialogActivtiy;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 描述：处理评级service
 * <p/>
 * 父类：Service
 */
public class GradeService extends Service {

    /**
     * Created in the field initializer, so it posts to the looper of the thread that constructs
     * the service; it holds the service only weakly.
     */
    private Handler handler = new DialogCheckHandler(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int appStartTotal = CacheUtil.getInt(MainApplication.appContext, "start_count", 0);
        if (appStartTotal == 4) {
            // 60000 ms is one minute and 180000 ms is three minutes.
            handler.sendEmptyMessageDelayed(202, 60000);
        } else {
            handler.sendEmptyMessageDelayed(202, 180000);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private static class DialogCheckHandler extends Handler {
        private WeakReference<Service> serviceRef;

        public DialogCheckHandler(Service service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Service service = serviceRef.get();
            if (service == null) return;

            if (msg.what == 202) {
//                判断4/5次启动信息
                int appStartTotal = CacheUtil.getInt(service, "start_count", 0);
                boolean isShow = SharedPrefsUtils.getBoolean(service.getApplicationContext(), "SPNewUtil.isShow.AlertDialogActivtiy", false);
                if (appStartTotal == 3 || appStartTotal == 4) {
                    // isAppNotInForeground returns false for a foreground process, so the dialog
                    // appears only while the app is in the foreground, or when its process is not
                    // listed at all.
                    if (!isAppNotInForeground() && !isShow) {
                        // The flag is saved before the activity starts, so any later 202 message
                        // finds isShow true and only stops the service.
                        SharedPrefsUtils.putBoolean2(service.getApplicationContext(), "SPNewUtil.isShow.AlertDialogActivtiy", true);
                        Intent intent = new Intent(service.getApplicationContext(), AlertDialogActivtiy.class);
                        // Starting an activity from a context that is not an activity requires a
                        // new task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        service.getApplicationContext().startActivity(intent);
                        service.stopSelf();
                    } else service.stopSelf();
                }
            }
        }
    }


    /**
     * 方法描述：判断应用是否不在前台运行
     */
    public static boolean isAppNotInForeground() {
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
