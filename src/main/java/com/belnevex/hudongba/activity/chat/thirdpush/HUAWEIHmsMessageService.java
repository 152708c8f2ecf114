/*
 * Sets the app icon badge on Huawei and Honor devices by calling the launcher's badge provider
 * with the package name, the launcher activity class and the count.
 */
package com.belnevex.hudongba.activity.chat.thirdpush;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * 华为推送：在华为桌面的应用图标上显示未读数
 */
public class HUAWEIHmsMessageService {

    private static final Uri BADGE_URI = Uri.parse("content://com.huawei.android.launcher.settings/badge/");

    public static void updateBadge(Context context, int number) {
        if (!BrandUtil.isBrandHuawei()) {
            return;
        }
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launchIntent == null ? null : launchIntent.getComponent();
        // Without a launchable activity there is no icon to badge, so nothing is sent.
        if (launcher == null) {
            return;
        }
        Bundle extra = new Bundle();
        extra.putString("package", context.getPackageName());
        extra.putString("class", launcher.getClassName());
        // Negative counts are clamped, so -3 is sent as 0.
        extra.putInt("badgenumber", Math.max(number, 0));
        try {
            // The exception is swallowed so an unsupported launcher doesn't crash the caller.
            context.getContentResolver().call(BADGE_URI, "change_badge", null, extra);
        } catch (RuntimeException e) {
            // 桌面不支持角标
        }
    }
}
