/*
 * Glide target that writes the loaded QR bitmap as a JPEG under the download folder of the app
 * root, named after the activity's qrUrl, then broadcasts a media-scanner request for the saved
 * file.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.ImageUtils;
import com.belnevex.hudongba.utils.ToastUtils;

import java.io.File;

/**
 * 保存二维码图片
 */
class SaveBitmapTarget extends SimpleTarget<Bitmap> {
    final FeedBack2Activity activity;

    SaveBitmapTarget(FeedBack2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        String fileName = FileUtils2.getFileName(activity.qrUrl);
        // If getFileName returns "abc", the file is appRootDir/download/abc.jpg; quality 100 is
        // the highest JPEG quality.
        File file = new File(AppConfig.appRootDir + "/download", fileName + ".jpg");
        boolean isSuccess = ImageUtils.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, 100, file);
        if (isSuccess) {
            ToastUtils.showToast(activity, "保存成功");
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
        } else {
            ToastUtils.showToast(activity, "网络异常，请稍后再试");
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        // A failed load shows the same toast as a failed save.
        ToastUtils.showToast(activity, "网络异常，请稍后再试");
    }
}
