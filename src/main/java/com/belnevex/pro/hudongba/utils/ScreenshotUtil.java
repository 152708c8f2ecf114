/*
 * Saves a bitmap as a JPEG in the external storage root and asks the media scanner to index it,
 * toasting the outcome; also renders a ScrollView into a bitmap as tall as its children combined.
 */
package com.belnevex.pro.hudongba.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.widget.ScrollView;
import android.widget.Toast;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtil {

    private static String savePrefix = "";

    /**
     * 保存图片到内存卡
     * @param context
     * @param bitmap
     * @param savePrefix
     */
    public static void saveBitmapToGallery(Context context,Bitmap bitmap, String savePrefix) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            //  如果 SD 卡不存在或无法使用，则无法保存
            Toast.makeText(context, R.string.sdcard_save_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // Naming by the current time in milliseconds keeps successive saves from sharing a file
        // name.
        String saveName = System.currentTimeMillis() + ".jpg";
        File file = new File(Environment.getExternalStorageDirectory(), saveName);
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                // Quality 100 is the highest JPEG setting; a false return from compress becomes an
                // IOException so it reaches the same failure toast as write errors.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                    throw new IOException("compress failed");
                }
                outputStream.flush();
            } finally {
                // The inner finally closes the stream whether writing succeeds or throws.
                outputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showToast(context, savePrefix + "保存失败");
            // Returning here skips the success toast and the media scan.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast(context, savePrefix + "保存失败");
            return;
        }

        try {
            ToastUtils.showToast(context, savePrefix + "成功保存到相册");
        } catch (Exception e) {
            ToastUtils.showToast(context,savePrefix + "保存失败");
            e.printStackTrace();
        }

        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://"+file.getAbsolutePath())));
    }

    /**
     * 对ScrollView截图生成图片
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        int height = 0;
        Bitmap bitmap = null;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // Summing every child's height gives the full content height rather than the visible
            // height.
            height += scrollView.getChildAt(i).getHeight();
        }
        if (height == 0) {
            // Bitmap.createBitmap rejects a zero height, so an empty or not yet laid out
            // ScrollView returns null.
            return null;
        }
        // Create the bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Draw the scrollView's contents to the canvas
        scrollView.draw(canvas);

        return bitmap;
    }
}
