// Stand-in for the NetEase IM UI kit: where the kit writes files: a folder per StorageType under
// the kit context's external files folder (its files folder when there is no external storage,
// the system's temporary folder before NimUIKit.init).
package com.netease.nim.uikit.common.util.storage;

import android.content.Context;
import android.os.Environment;

import com.netease.nim.uikit.NimUIKit;

import java.io.File;

public final class StorageUtil {

    private StorageUtil() {
    }

    public static boolean isExternalStorageExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getWritePath(String fileName, StorageType type) {
        File dir = new File(root(), type.folder);
        dir.mkdirs();
        return new File(dir, fileName).getPath();
    }

    private static File root() {
        Context context = NimUIKit.getContext();
        if (context == null) {
            return new File(System.getProperty("java.io.tmpdir"), "nim");
        }
        File external = isExternalStorageExist() ? context.getExternalFilesDir(null) : null;
        return external != null ? external : context.getFilesDir();
    }
}
