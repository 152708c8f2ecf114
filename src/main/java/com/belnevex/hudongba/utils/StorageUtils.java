package com.belnevex.hudongba.utils;

import android.content.Context;

/**
 * The file helper (FileUtils2) under the name its callers use, with the forms only they call.
 */
public class StorageUtils extends FileUtils2 {

    public static boolean hasSdcard() {
        return isSdCardMounted();
    }

    /**
     * 同步下载文件到应用目录，返回本地路径，失败返回空串
     */
    public static String downloadFile(String fileUrl, String fileName) {
        return downloadImage(fileUrl, fileName);
    }

    /**
     * 下载文件到存储卡（完成后提示）
     */
    public static void downloadFile(Context context, String fileUrl, String fileName) {
        saveFile(context, fileUrl, fileName);
    }

    public static boolean deleteFile(String path) {
        return deleteRecursive(path);
    }
}
