package com.belnevex.hudongba.utils;

import com.belnevex.hudongba.app.MainApplication;

import java.io.File;

/**
 * The file helper (FileUtils2) under the name its callers use, with the forms only they call.
 */
public class DeviceUtils extends FileUtils2 {

    public static boolean isSdCardAvailable() {
        return isSdCardMounted();
    }

    public static boolean createFile(File file) {
        return createFileIfAbsent(file);
    }

    public static String getDeviceId() {
        return HudongbaUtils.getDeviceId(MainApplication.appContext);
    }
}
