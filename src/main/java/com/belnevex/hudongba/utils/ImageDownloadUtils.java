package com.belnevex.hudongba.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The file helper (FileUtils2) under the name its callers use, with the forms only they call.
 */
public class ImageDownloadUtils extends FileUtils2 {

    public static void downloadImage(Context context, String imageUrl, String fileName) {
        saveImage(context, imageUrl, fileName);
    }

    public static String saveBitmap(Context context, Bitmap bitmap) {
        return HudongbaUtils.saveBitmapToGallery(context, bitmap);
    }
}
