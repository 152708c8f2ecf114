/*
 * Routes compressed photos from the picker on the shop info screen according to tag. Tag "2"
 * treats the first path as the QR code and uploads it with type 1, leaving open the loading dialog
 * that onStart showed. Tag "3" appends the images to introImages, tells the intro adapter, and
 * hides the add button once there are 10 or more. Only these two tags are handled. An empty result
 * closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

class ShopInfoPhotoPickCallback implements PhotoPickHelper.PhotoPickCallback {
    final ShopInfoActivity activity;
    final String tag;

    ShopInfoPhotoPickCallback(ShopInfoActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onStart() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onCompressed(String imagePath, String errorMsg) {
        // An empty path means compression failed, so the dialog closes and errorMsg is toasted.
        if (!HudongbaUtils.isNullOrEmpty(imagePath)) {
            ImageItem item = new ImageItem();
            item.path = imagePath;
            if (tag.equals("2")) {
                activity.qrCodeUrl = imagePath;
                // The dialog stays open here because the upload takes over the progress display.
                activity.uploadImage(activity.qrCodeUrl, 1);
            } else if (tag.equals("3")) {
                activity.dismissLoadingDialog();
                activity.introImages.add(item);
                activity.introAdapter.notifyItemInserted(activity.introImages.size() - 1);
                // At 9 images the add button stays visible; at 10 or more it is hidden.
                if (activity.introImages.size() >= 10) {
                    activity.addIntroIv.setVisibility(View.GONE);
                } else {
                    activity.addIntroIv.setVisibility(View.VISIBLE);
                }
            }
        } else {
            activity.dismissLoadingDialog();
            activity.showToast(errorMsg, 0);
        }
    }

    @Override
    public void onCompressedList(ArrayList<String> imagePathList, String errorMsg) {
        if (imagePathList != null && imagePathList.size() > 0) {
            String imagePath = imagePathList.get(0);
            // Only the first path is checked. If it is empty, nothing is added from the list.
            if (imagePath == null || "".equals(imagePath)) {
                activity.dismissLoadingDialog();
            } else {
                ImageItem item = new ImageItem();
                item.path = imagePath;
                // For the QR code only the first path is used, and any others are ignored.
                if (tag.equals("2")) {
                    activity.qrCodeUrl = imagePath;
                    activity.uploadImage(activity.qrCodeUrl, 1);
                } else if (tag.equals("3")) {
                    activity.dismissLoadingDialog();
                    ImageItem[] itemArray = new ImageItem[imagePathList.size()];
                    for (int i = 0; i < imagePathList.size(); i++) {
                        itemArray[i] = new ImageItem();
                        itemArray[i].path = imagePathList.get(i);
                        itemArray[i].url = "";
                        activity.introImages.add(itemArray[i]);
                    }
                    // For example, with 2 images already present and 3 picked, the size is 5 and
                    // start is 2, so positions 2 to 4 are reported as inserted.
                    int start = activity.introImages.size() - imagePathList.size();
                    activity.introAdapter.notifyItemRangeInserted(start, imagePathList.size());
                    // At least one path was appended, so start is always below the size here and
                    // the new range is also marked as changed.
                    if (start != activity.introImages.size()) {
                        activity.introAdapter.notifyItemRangeChanged(start, activity.introImages.size() - start);
                    }
                    if (activity.introImages.size() >= 10) {
                        activity.addIntroIv.setVisibility(View.GONE);
                    } else {
                        activity.addIntroIv.setVisibility(View.VISIBLE);
                    }
                    activity.introRecycler.setVisibility(View.VISIBLE);
                }
            }
        } else {
            activity.dismissLoadingDialog();
        }
        // errorMsg is shown even when images were added above.
        if (!HudongbaUtils.isNullOrEmpty(errorMsg)) {
            activity.showToast(errorMsg, 0);
        }
    }
}
