/*
 * Receives compressed photos from PhotoPickHelper for FissionPaySuccessSettingActivity and hands
 * their paths to insertImages. A loading dialog runs from onStart until either compression
 * callback finishes, on every path through them.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.widget.Toast;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;

import java.util.ArrayList;

// 支付成功设置：选择图片后的压缩与插入富文本
class FissionPayPhotoPickerCallback implements PhotoPickHelper.PhotoPickCallback {

    final FissionPaySuccessSettingActivity activity;

    FissionPayPhotoPickerCallback(FissionPaySuccessSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onCompressed(String photoPath, String type) {
        // For a single photo, an empty path means failure, and type then holds the text shown in
        // the toast.
        if (!HudongbaUtils.isNullOrEmpty(photoPath)) {
            ArrayList<String> list = new ArrayList();
            list.add(photoPath);
            activity.insertImages(list);
        } else {
            activity.showToast(type, Toast.LENGTH_SHORT);
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onCompressedList(ArrayList<String> photoPaths, String type) {
        // For a list, a non-empty type is shown as a toast, but the returned paths are still
        // inserted, so partial results are kept.
        if (!HudongbaUtils.isNullOrEmpty(type)) {
            activity.showToast(type, Toast.LENGTH_SHORT);
        }
        if (photoPaths != null && photoPaths.size() > 0) {
            activity.insertImages(photoPaths);
        }
        activity.dismissLoadingDialog();
    }

}
