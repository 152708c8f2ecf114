/*
 * Glide target that turns a downloaded bitmap into a local JPEG and hands it to the crop screen
 * for the vote activity. The file name comes from the URL, so a picture already in the app's
 * download folder is reused as is and the newly loaded bitmap is not written again. In both the
 * reuse path and the save path, the file becomes the picker's only selected image, its path is
 * kept in activity.pendingText, and ImageCrop3Activity is started with request code 100. A failure
 * dismisses the loading dialog and shows a network-error toast.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.ImageUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageCrop3Activity;

import java.io.File;

class BitmapCropTarget extends SimpleTarget<Bitmap> {
    final CreationVotePatryActivity activity;
    final String url;
    final Context context;

    BitmapCropTarget(CreationVotePatryActivity activity, String url, Context context) {
        this.activity = activity;
        this.url = url;
        this.context = context;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        String nameStr = FileUtils2.getFileName(url);
        // Building the name from the URL plus ".jpg" in the download folder is what lets the
        // existence check below act as a cache.
        File file = new File(AppConfig.appRootDir + "/download", nameStr + ".jpg");
        if (FileUtils2.isFileExists(file.getAbsolutePath())) {
            activity.dismissLoadingDialog();
            activity.pendingText = file.getAbsolutePath();

            //加入到图片上
            activity.imagePicker.clearSelectedImages();
            ImageItem imageItem = new ImageItem();
            imageItem.path = activity.pendingText;
            activity.imagePicker.addSelectedImageItem(0, imageItem, true);

            // 剪切
            Intent it = new Intent(activity.activity, ImageCrop3Activity.class);
            activity.startActivityForResult(it, 100);

        } else {
            //保存
            if (ImageUtils.saveBitmap(resource, Bitmap.CompressFormat.JPEG, 100, file)) {
                activity.dismissLoadingDialog();
                activity.pendingText = file.getAbsolutePath();
                LogUtils.log("图片", "下载成功了" + activity.pendingText);

                //加入到图片上
                activity.imagePicker.clearSelectedImages();
                ImageItem imageItem = new ImageItem();
                imageItem.path = activity.pendingText;
                activity.imagePicker.addSelectedImageItem(0, imageItem, true);

                // 剪切
                Intent it = new Intent(activity.activity, ImageCrop3Activity.class);
                activity.startActivityForResult(it, 100);
            } else {
                activity.dismissLoadingDialog();
                ToastUtils.showToast(context, "网络异常，请稍后再试");
            }
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // A failed download ends the same way as a failed save: a toast, then the loading dialog
        // is closed.
        super.onLoadFailed(e, errorDrawable);
        ToastUtils.showToast(context, "网络异常，请稍后再试");
        activity.dismissLoadingDialog();
    }
}
