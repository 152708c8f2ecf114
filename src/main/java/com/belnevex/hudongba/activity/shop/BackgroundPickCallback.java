/*
 * Receives the outcome of a photo pick and compression for the shop edit detail screen and acts on
 * the activity it was built with. onStart opens a loading dialog. The compressed-result methods
 * then either show the image as the cover at once, or pass the path on to cropping. The preview
 * path records the path and the audit entry's default content in the activity's currentUrls map.
 * On failure the dialog is closed and the supplied message, if there is one, is shown as a short
 * toast.
 */
package com.belnevex.hudongba.activity.shop;

import android.view.View;
import android.widget.Toast;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.ArrayList;

/**
 * With showLoading true a picked image is only previewed and stored in currentUrls. With false it
 * goes to cropping through openCropImage.
 */
class BackgroundPickCallback implements PhotoPickHelper.PhotoPickCallback {
    
    final ShopEditDetailActivity activity;
    final boolean showLoading;
    
    BackgroundPickCallback(ShopEditDetailActivity pActivity, boolean pShowLoading) {
        this.activity = pActivity;
        this.showLoading = pShowLoading;
    }
    
    @Override
    public void onStart() {
        activity.showLoadingDialog(false);
    }
    
    @Override
    public void onCompressed(String pS, String pS1) {
        // An empty path means compression failed, and pS1 is then shown as the error text.
        if (!HudongbaUtils.isNullOrEmpty(pS)) {
            if (showLoading) {
                activity.dismissLoadingDialog();
                activity.currentUrls.put("backGroundUrl", pS);
                activity.currentUrls.put("detaultBackgroundUrl", activity.auditEntity.defaultContent);
                activity.coverDefaultImage.setVisibility(View.GONE);
                GlideLoader.loadImage(activity, pS, activity.coverImage);
            } else {
                activity.openCropImage(pS);
            }
        } else {
            activity.dismissLoadingDialog();
            activity.showToast(pS1, Toast.LENGTH_SHORT);
        }
    }
    
    @Override
    public void onCompressedList(ArrayList<String> pArrayList, String pS) {
        if (pArrayList != null && pArrayList.size() > 0) {
            // Only the first entry of the list is used; any further entries are ignored.
            String url = pArrayList.get(0);
            // An empty first entry closes the dialog with no toast of its own, though the message
            // check at the end still runs.
            if (url == null || "".equals(url)) {
                activity.dismissLoadingDialog();
            } else {
                if (showLoading) {
                    activity.dismissLoadingDialog();
                    activity.currentUrls.put("backGroundUrl", url);
                    activity.currentUrls.put("detaultBackgroundUrl", activity.auditEntity.defaultContent);
                    activity.coverDefaultImage.setVisibility(View.GONE);
                    GlideLoader.loadImage(activity, url, activity.coverImage);
                } else {
                    activity.openCropImage(url);
                }
            }
        } else {
            activity.dismissLoadingDialog();
        }
        // This runs on every outcome, so a non-empty message is toasted even after a successful
        // preview or crop hand-off.
        if (!HudongbaUtils.isNullOrEmpty(pS)) {
            activity.showToast(pS, Toast.LENGTH_SHORT);
        }
    }
}
