package com.belnevex.hudongba.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The file helper (FileUtils2) under the name its callers use, with the forms only they call.
 */
public class GalleryUtils extends FileUtils2 {

    /**
     * 网络图片保存到相册，文件名取当前时间
     */
    public static void saveImage(Context context, String imageUrl) {
        saveImage(context, imageUrl, "hdb_" + System.currentTimeMillis() + ".jpg");
    }

    public static String saveImage(Context context, Bitmap bitmap) {
        return HudongbaUtils.saveBitmapToGallery(context, bitmap);
    }

    public static String saveToGallery(Context context, Bitmap bitmap) {
        return HudongbaUtils.saveBitmapToGallery(context, bitmap);
    }

    public static void downloadImage(Context context, String imageUrl, String fileName) {
        saveImage(context, imageUrl, fileName);
    }
}
