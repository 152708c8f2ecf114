/*
 * Receives a Glide-loaded bitmap for a picture given by URL and prepares it for cropping. It makes
 * sure a JPEG copy named after the URL exists under the app's download folder, makes that copy the
 * picker's only selected image, and opens ImageCrop3Activity for request code 100. The loading
 * dialog is dismissed on every outcome, and each failure shows a network error toast.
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

class ImageDownloadTarget extends SimpleTarget<Bitmap> {
    final CreationFormPartyActivity activity;
    final String url;
    final Context context;

    ImageDownloadTarget(CreationFormPartyActivity activity, String url, Context context) {
        this.activity = activity;
        this.url = url;
        this.context = context;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {

        String name = FileUtils2.getFileName(url);
        File copyFile = new File(AppConfig.appRootDir + "/download", name + ".jpg");

        // An existing copy with the same name is reused as it is, so the freshly loaded bitmap is
        // not written again.
        if (FileUtils2.isFileExists(copyFile.getAbsolutePath())) {
            activity.dismissLoadingDialog();
            activity.extraText = copyFile.getAbsolutePath();
            activity.imagePicker.clearSelectedImages();
            ImageItem imageItem = new ImageItem();
            imageItem.path = activity.extraText;
            // Clearing first and then adding at index 0 leaves the copy as the single selected
            // item that the crop screen works on.
            activity.imagePicker.addSelectedImageItem(0, imageItem, true);
            Intent intent = new Intent(activity.activity, ImageCrop3Activity.class);
            activity.startActivityForResult(intent, 100);
        } else {
            // The copy is saved at quality 100 with no size check, unlike BitmapSaveTarget, which
            // drops to 80 above 800 KB.
            if (ImageUtils.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, 100, copyFile)) {
                activity.dismissLoadingDialog();
                activity.extraText = copyFile.getAbsolutePath();
                LogUtils.info("图片", "下载成功了" + activity.extraText);
                activity.imagePicker.clearSelectedImages();
                ImageItem imageItem = new ImageItem();
                imageItem.path = activity.extraText;
                activity.imagePicker.addSelectedImageItem(0, imageItem, true);
                Intent intent = new Intent(activity.activity, ImageCrop3Activity.class);
                activity.startActivityForResult(intent, 100);
            } else {
                activity.dismissLoadingDialog();
                ToastUtils.showToast(context, "网络异常，请稍后再试");
            }
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // A failed load gets the same toast as a failed save.
        super.onLoadFailed(e, errorDrawable);
        ToastUtils.showToast(context, "网络异常，请稍后再试");
        activity.dismissLoadingDialog();
    }
}
