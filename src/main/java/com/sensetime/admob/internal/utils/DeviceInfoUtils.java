package com.sensetime.admob.internal.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.sensetime.admob.STAdMob;

import java.util.UUID;

/**
 * Device and app facts that go with ad requests and reports, read through the SDK's application
 * context (empty before the SDK is set up). Hardware ids (IMEI, IMSI, MAC) are not read: empty.
 */
public class DeviceInfoUtils {
    private static String uuid;

    public static String getAppVersion() {
        Context context = STAdMob.getApplicationContext();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId() {
        Context context = STAdMob.getApplicationContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static synchronized String getUUID() {
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }

    public static String getIMEI() {
        return "";
    }

    public static String getIMSI() {
        return "";
    }

    public static String getMacAddress() {
        return "";
    }
}
