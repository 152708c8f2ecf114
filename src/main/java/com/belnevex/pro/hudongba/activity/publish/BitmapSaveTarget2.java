/*
 * Glide target that saves a picked image as a local JPEG and then starts the upload. It measures
 * the loaded bitmap's full-quality JPEG size to choose the save quality. It then writes the result
 * of HudongbaUtils.compressBitmap to the download folder, under a name taken from the first item's
 * path. On success it points that item at the new file and calls uploadPickedImage with the stored
 * path and the list. Only the first entry of items is read or changed, so the list must hold at
 * least one ImageItem.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ImageUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

class BitmapSaveTarget2 extends SimpleTarget<Bitmap> {
    final CreationVotePatryActivity activity;
    final ArrayList items;
    final String path;

    BitmapSaveTarget2(CreationVotePatryActivity activity, ArrayList items, String path) {
        this.activity = activity;
        this.items = items;
        this.path = path;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        String url = ((ImageItem) items.get(0)).path;
        String nameStr = FileUtils2.getFileName(url);
        File file = new File(AppConfig.appRootDir + "/download", nameStr + ".jpg");
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 100;
        boolean isSuccess;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        resource.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // This is the full-quality encode in whole kilobytes. For example, 900,000 bytes gives 878
        // KB, which is above 800 and drops the quality to 80; 800 KB or less keeps quality at 100.
        int size = baos.toByteArray().length / 1024;
        // 超过800KB时降低保存质量
        if (size > 800) {
            quality = 80;
        }
        Bitmap compressed = HudongbaUtils.compressBitmap(resource);
        isSuccess = ImageUtils.saveBitmap(compressed, format, quality, file);
        if (isSuccess) {
            activity.pendingText = file.getAbsolutePath();
            ((ImageItem) items.get(0)).path = activity.pendingText;
            activity.uploadPickedImage(path, items);
        } else {
            ToastUtils.showToast(activity.activity, "网络异常，请稍后再试");
        }
        // The compressed copy is recycled on both outcomes; the loaded bitmap stays owned by Glide.
        if (compressed != resource) {
            compressed.recycle();
        }
    }
}
