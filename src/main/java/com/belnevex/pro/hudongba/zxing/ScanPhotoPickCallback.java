/*
 * Bridges the photo picker to QR decoding. It shows a loading dialog when picking starts, then
 * loads only the first compressed path into a QrBitmapTarget. On a null or empty list it closes
 * the dialog and shows a failure toast, and single-path results are ignored.
 */
package com.belnevex.pro.hudongba.zxing;

import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.ArrayList;

class ScanPhotoPickCallback implements PhotoPickHelper.PhotoPickCallback {
    final ScanActivity activity;

    ScanPhotoPickCallback(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.showLoadingDialog(false);
    }

    @Override
    public void onCompressed(String path, String extra) {
    }

    @Override
    public void onCompressedList(ArrayList<String> paths, String extra) {
        if(paths != null && paths.size() > 0) {
            GlideLoader.loadIntoBitmapTarget(activity, paths.get(0), new QrBitmapTarget(this));
        } else {
            this.activity.dismissLoadingDialog();
            this.activity.showToast("二维码解析失败", 1);
        }

    }
}
