package com.sensetime.admob.dislrucache;

import android.content.Context;

import java.io.File;

/**
 * The disk cache of ad materials: a folder under the app's cache directory.
 */
public class CacheUtil {
    public static volatile boolean mIsInitialized;
    public static File cacheDir;

    public static synchronized void initializeDiskCache(Context context) {
        if (mIsInitialized || context == null) {
            return;
        }
        File dir = new File(context.getCacheDir(), "st_ad_materials");
        if (dir.isDirectory() || dir.mkdirs()) {
            cacheDir = dir;
            mIsInitialized = true;
        }
    }
}
