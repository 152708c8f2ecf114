/*
 * Receives the compressed shop-cover photo for AuthShopMsgActivity. With updateOnly set, the path
 * is stored as shopCover, the default-cover placeholder is hidden and the image is shown at once.
 * Otherwise the path is sent to cropImage. Single and list results follow the same rules, and a
 * missing path closes the loading dialog opened in onStart.
 */
package com.belnevex.hudongba.activity.auth;

import android.view.View;
import android.widget.Toast;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.ArrayList;

/**
 * Photo pick callback for shop cover.
 */
class ImagePickCallback implements PhotoPickHelper.PhotoPickCallback {
    final AuthShopMsgActivity activity;
    /**
     * Fixed at construction, so each instance always takes the same branch.
     */
    final boolean updateOnly;

    ImagePickCallback(AuthShopMsgActivity activity, boolean updateOnly) {
        this.activity = activity;
        this.updateOnly = updateOnly;
    }

    @Override
    public void onStart() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onCompressed(String imageLocalPath, String errorHint) {
        if (!HudongbaUtils.isNullOrEmpty(imageLocalPath)) {
            if (updateOnly) {
                activity.dismissLoadingDialog();
                activity.shopCover = imageLocalPath;
                activity.coverDefaultView.setVisibility(View.GONE);
                GlideLoader.loadImage(activity, imageLocalPath, activity.shopCoverView);
            } else {
                // On the crop path the loading dialog stays open and shopCover is not changed
                // here.
                activity.cropImage(imageLocalPath);
            }
        } else {
            activity.dismissLoadingDialog();
            activity.showToast(errorHint, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onCompressedList(ArrayList<String> list, String errorHint) {
        if (list != null && list.size() > 0) {
            String localPath = list.get(0);
            // Only the first list entry counts. A null or empty first entry closes the dialog, and
            // a toast follows only if errorHint is set.
            if (localPath == null || "".equals(localPath)) {
                activity.dismissLoadingDialog();
            } else {
                if (updateOnly) {
                    activity.dismissLoadingDialog();
                    activity.shopCover = localPath;
                    activity.coverDefaultView.setVisibility(View.GONE);
                    GlideLoader.loadImage(activity, localPath, activity.shopCoverView);
                } else {
                    activity.cropImage(localPath);
                }
            }
        } else {
            activity.dismissLoadingDialog();
        }
        // For list results the hint is toasted regardless of outcome, for example even after a
        // successful update.
        if (!HudongbaUtils.isNullOrEmpty(errorHint)) {
            activity.showToast(errorHint, Toast.LENGTH_SHORT);
        }
    }
}
