/*
 * Saves a QR code or poster image to the device gallery on a worker thread. saveQrCode and
 * savePoster store the caller's context and URL in static fields, then start a new thread running
 * one shared task object. The task fills qrBitmap from the URL when given, calls saveToGallery,
 * sets saveMessage and posts to resultHandler.
 */
package com.belnevex.pro.hudongba.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class QrCodeSaver {
    /**
     * These static fields are read by the task when it runs, so a later call replaces the context
     * and URL that an earlier, still-running task may see.
     */
    static Context context;
    static String imageUrl;
    static Bitmap qrBitmap;
    /**
     * Holds the failure text until a task replaces it with the outcome of its run.
     */
    static String saveMessage = "二维码保存失败";

    private static Runnable saveQrTask = new QrCodeSaveTask();

    private static Runnable savePosterTask = new PosterSaveTask();

    @SuppressLint("HandlerLeak")
    static Handler resultHandler = new MessageToastHandler();

    public static void saveQrCode(Context c, String url) {
        context = c;
        imageUrl = url;

        new Thread(saveQrTask).start();
    }

    public static void savePoster(Context c, String url) {
        context = c;
        imageUrl = url;

        new Thread(savePosterTask).start();
    }


    /**
     * 保存img到指定路径
     */
    public static void saveToGallery(Bitmap bitmap) throws IOException {
        // Writes the bitmap as an 80-quality JPEG under DCIM/Camera on external storage; if
        // compression fails or throws, the partial file is deleted before the error propagates.
        File directory = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        String imageName = UUID.randomUUID().toString() + ".jpg";
        // A random UUID name means repeated saves never overwrite earlier images. The DCIM/Camera
        // folder is created above when it is missing.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + imageName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        boolean saved = false;
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos)) {
                throw new IOException("compress failed");
            }
            bos.flush();
            saved = true;
        } finally {
            bos.close();
            if (!saved) {
                file.delete();
            }
        }

        // The media scan broadcast, sent with the stored context, lets the gallery list the new
        // file.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));

        context.sendBroadcast(intent);
    }
}
