/*
 * First step of decoding a QR code from a picked photo: it shows a loading dialog when picking
 * starts, then loads the first compressed image as a Bitmap into QrBitmapTarget, which hands it to
 * QrDecodeTask. Only onCompressedList acts; onCompressed is ignored.
 */
package com.belnevex.hudongba.activity.scan;

import android.widget.Toast;

import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper.PhotoPickCallback;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.ArrayList;

class QrDecodeCallback implements PhotoPickCallback {

    final ScanActivity activity ;

    QrDecodeCallback(final ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public void onStart() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onCompressed(String rawImagePath, String compressedImagePath) {
    }

    @Override
    public void onCompressedList(ArrayList<String> compressedImagePaths, String rawImagePath) {

        // A null or empty path list ends the flow here, closing the dialog and showing the failure
        // toast.
        if (compressedImagePaths != null && compressedImagePaths.size() > 0) {
            GlideLoader.loadIntoBitmapTarget(
                    activity,
                    compressedImagePaths.get(0),
                    new QrBitmapTarget(this));
        } else {
            activity.dismissLoadingDialog();
            activity.showToast("二维码解析失败", Toast.LENGTH_LONG);
        }
    }
}
