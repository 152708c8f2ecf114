package com.belnevex.hudongba.utils;

import java.io.File;

/**
 * The file helper (FileUtils2) under the name its callers use.
 */
public class FileUtil extends FileUtils2 {

    public static void deleteFile(File file) {
        HudongbaUtils.deleteRecursively(file);
    }

    /**
     * Creates the app's folders when missing: the private ones (splash image, tab icons, editor)
     * always, the ones on external storage (files, post icons, location data) when it is mounted.
     */
    public static void initPath() {
        mkdirs(AppConfig.splashImageDir);
        mkdirs(AppConfig.appIconDir);
        mkdirs(AppConfig.editorDir);
        if (isSdCardMounted()) {
            mkdirs(AppConfig.rootPath);
            mkdirs(AppConfig.POST_ICON_PATH);
            mkdirs(AppConfig.LOCATION_DIR);
        }
    }

    private static void mkdirs(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
