/*
 * Receives a bitmap loaded by Glide and writes a compressed JPEG copy of it under the app's
 * download folder. On success, the first picked image is pointed at that copy and the list is
 * handed to the form activity's uploadImages. If saving fails, a network error toast is shown
 * instead.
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

class BitmapSaveTarget extends SimpleTarget<Bitmap> {
    final CreationFormPartyActivity activity;
    final ArrayList list;
    final String fileName;

    BitmapSaveTarget(CreationFormPartyActivity activity, ArrayList list, String fileName) {
        this.activity = activity;
        this.list = list;
        this.fileName = fileName;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {

        //保存到本地并上传到服务器
        String name = FileUtils2.getFileName(((ImageItem) list.get(0)).path);
        // The copy takes the first item's file name plus a .jpg suffix, so the same source picture
        // always maps to the same path.
        File copyFile = new File(AppConfig.appRootDir + "/download", name + ".jpg");

        boolean isSuccess;
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality;
        //计算bitmap占用的KB
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // This encode at quality 100 only measures the size. For example, 1,200,000 bytes gives
        // 1171 KB, which is above 800, so the copy is saved at quality 80; at 800 KB or less it is
        // saved at 100.
        resource.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        Bitmap compressed = HudongbaUtils.compressBitmap(resource);
        if (baos.toByteArray().length / 1024 > 800) {
            quality = 80;
            isSuccess = ImageUtils.saveBitmap(compressed, format, quality, copyFile);
        } else {
            quality = 100;
            isSuccess = ImageUtils.saveBitmap(compressed, format, quality, copyFile);
        }
        if (isSuccess) {
            // extraText is set before the item's path is replaced, so both the activity and the
            // list hold the saved copy's path when uploadImages runs.
            activity.extraText = copyFile.getAbsolutePath();
            ((ImageItem) list.get(0)).path = activity.extraText;
            activity.uploadImages(fileName, list);
        } else {
            ToastUtils.showToast(activity.activity, "网络异常，请稍后再试");
        }


        // The compressed copy is recycled only after saving; the resource stays owned by Glide.
        if (compressed != resource) {
            compressed.recycle();
        }
    }
}
