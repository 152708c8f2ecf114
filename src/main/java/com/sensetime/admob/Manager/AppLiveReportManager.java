/*
 * Reports daily-activity events (app start, app stop, SDK init) through a process-wide singleton.
 * Each entry point stores an application context, then either posts a ReportTask on the work
 * thread at once or, for start and init while offline, sets a pending flag and registers a
 * connectivity receiver. When that receiver sees the network available, it unregisters itself and
 * schedules a RetryTask five seconds later. buildParams assembles the request body and encrypts
 * the device details with AESUtils.
 */
package com.sensetime.admob.Manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;

import com.sensetime.admob.STAdMob;
import com.sensetime.admob.internal.utils.AESUtils;
import com.sensetime.admob.internal.utils.DeviceInfoUtils;
import com.sensetime.admob.utils.NetworkUtils;
import com.sensetime.admob.utils.ThreadHelper;

import org.json.JSONObject;

public class AppLiveReportManager {

    private static final String TAG = "AppLiveReportManager";

    /**
     * Acts on connectivity broadcasts only while registered. The first broadcast that finds the
     * network available removes the receiver before scheduling the retry, so one registration
     * yields one retry.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        Log.d(TAG, "onReceive: network connected");
                        unregisterNetworkListener();
                        // The retry waits 5000 ms on the work thread and receives this receiver
                        // instance.
                        ThreadHelper.postOnWorkThreadDelayed(new RetryTask(this), 5000L);
                    }
                }
            }
        }
    }

    private NetworkChangeReceiver receiver;
    private static AppLiveReportManager instance;

    private Context context;

    /**
     * Mark the start and SDK-init reports as deferred while offline. The stop report has no such
     * flag, so a stop event raised while offline is not sent.
     */
    boolean appStartPending = false;
    boolean sdkInitPending = false;

    public static AppLiveReportManager getInstance() {
        if (instance == null) {
            synchronized (AppLiveReportManager.class) {
                if (instance == null) {
                    instance = new AppLiveReportManager();
                }
            }
        }
        return instance;
    }

    public void reportAppStarted(Activity context) {
        if (context == null) {
            Log.d(TAG, "reportAppStarted: activity == null");
            return;
        }
        // Stores the application context rather than the activity, so the receiver registered on
        // it is not tied to this activity.
        this.context = context.getApplicationContext();
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            Log.d(TAG, "reportAppStarted: network not available now");
            appStartPending = true;
            registerNetworkListener();
        } else {
            postReport("dau_start");
        }
    }

    public void reportAppStopped(Activity context) {
        if (context == null) {
            Log.d(TAG, "reportAppStarted: activity == null");
            return;
        }
        this.context = context.getApplicationContext();
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            Log.d(TAG, "reportAppStarted: network not available now");
            return;
        }
        postReport("dau_end");
    }

    public void reportSdkInit() {
        // Returns early until STAdMob can supply an application context.
        Context appContext = STAdMob.getApplicationContext();
        if (appContext == null) {
            Log.d(TAG, "reportSdkInit: STAdMod sdk not initialized");
            return;
        }
        this.context = appContext;
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            Log.d(TAG, "reportSdkInit: network not available now");
            sdkInitPending = true;
            registerNetworkListener();
        } else {
            postReport("sdk_dau_start");
        }
    }

    // notify server report
    final void postReport(String event) {
        // Hands the work thread a ReportTask carrying this manager and the event name, such as
        // "dau_start".
        ThreadHelper.postOnWorkThread(new ReportTask(this, event));
    }


    /**
     * The outer fields stay readable: app id, app version, millisecond timestamp and SDK version.
     * The event name and device identifiers go into a nested object, whose JSON text is
     * AES-encrypted into "data". Any throwable, from encryption or from a device lookup, is caught
     * and yields an empty string rather than a partial body.
     */
    final String buildParams(String event) {
        String paramString = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("app_id", STAdMob.getAppId());           // appid
            jsonObject.put("app_version", DeviceInfoUtils.getAppVersion());
            jsonObject.put("timestamp", System.currentTimeMillis());
            jsonObject.put("sdk_version", STAdMob.getSdkVersionCode());

            JSONObject dataJsonObj = new JSONObject();
            dataJsonObj.put("statistic_type", event);
            dataJsonObj.put("type", "track");
            dataJsonObj.put("event", "PageView");
            dataJsonObj.put("page_id", "index");
            dataJsonObj.put("uuid", DeviceInfoUtils.getUUID());     // uuid
            dataJsonObj.put("imei", DeviceInfoUtils.getIMEI());     // imei
            dataJsonObj.put("idfa", "");                            // idfa
            dataJsonObj.put("mac", DeviceInfoUtils.getMacAddress());// mac
            dataJsonObj.put("make", Build.MANUFACTURER);            // 设备制造商
            dataJsonObj.put("brand", Build.BRAND);                  // 设备品牌
            dataJsonObj.put("model", Build.MODEL);                  // 设备型号
            dataJsonObj.put("imsi", DeviceInfoUtils.getIMSI());     // imsi
            dataJsonObj.put("os", "Android");                       // 操作系统
            dataJsonObj.put("os_version", Build.VERSION.RELEASE); // 操作系统版本号
            String dataString = dataJsonObj.toString();

            String encryptedDataString = AESUtils.encrypt(dataString,"YOUR_AES_KEY");
            jsonObject.put("data", encryptedDataString);

            paramString = jsonObject.toString();
        } catch (Throwable t) {
            Log.d(TAG, "getParams: exception = " + t.getMessage());
            paramString = "";
        }
        return paramString;
    }

    /**
     * Every caller sets this.context first. The class lock and the null check make registration
     * idempotent: if start and SDK-init are both deferred, the second call finds a receiver
     * already registered, so one reconnection triggers one retry.
     */
    private void registerNetworkListener() {
        Log.d(TAG, "registerNetworkListener: ");
        if (context == null) {
            Log.d(TAG, "registerNetworkListener: mContext == null");
            return;
        }
        synchronized (AppLiveReportManager.class) {
            if (receiver == null) {
                receiver = new NetworkChangeReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                context.registerReceiver(receiver, filter);
            }
        }
    }

    /**
     * Clears the field after unregistering so a later deferral can register a fresh receiver. A
     * second call finds null and does nothing.
     */
    private void unregisterNetworkListener() {
        Log.d(TAG, "unRegisterNetworkListener: ");
        if (context == null) {
            Log.d(TAG, "unRegisterNetworkListener: mContext == null");
            return;
        }
        synchronized (AppLiveReportManager.class) {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        }
    }
}
