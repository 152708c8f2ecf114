/*
 * Receives photos from the picker and puts them into the appointment photo grid. Each new path
 * fills the current last item, which is expected to be the placeholder, is added to photoPaths,
 * and addPlaceholderItem is called again. The grid is then kept to six items and the adapter and
 * loading dialog are refreshed.
 */
package com.belnevex.hudongba.activity.publish;

import java.util.ArrayList;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;

class AppointmentPhotoPickCallback implements PhotoPickHelper.PhotoPickCallback {
    final TemplateAppointmentActivity activity;

    AppointmentPhotoPickCallback(TemplateAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.showLoadingDialog(false);
    }

    @Override
    public void onCompressed(String filePath, String errorMsg) {
        if (filePath != null) {
            // The last item of photoItems is overwritten, so this relies on the list being
            // non-empty and ending with the placeholder.
            TemplateAppointmentActivity.PhotoItem lastPlaceholder = this.activity.photoItems.get(this.activity.photoItems.size() - 1);
            lastPlaceholder.imageUrl = filePath;
            lastPlaceholder.isPlaceholder = false;
            this.activity.photoPaths.add(filePath);
            this.activity.addPlaceholderItem();
        } else {
            this.activity.showToast(errorMsg, 0);
        }
        // No more than six items: drop the trailing one once the limit is exceeded
        if (this.activity.photoItems.size() > 6) {
            this.activity.photoItems.remove(this.activity.photoItems.size() - 1);
        }
        this.activity.photoAdapter.notifyDataSetChanged();
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onCompressedList(ArrayList<String> filePaths, String errorMsg) {
        if (filePaths != null) {
            for (String path : filePaths) {
                if (path != null) {
                    // Each path repeats the same fill-then-add step as onCompressed; null entries
                    // are skipped.
                    TemplateAppointmentActivity.PhotoItem lastPlaceholder = this.activity.photoItems.get(this.activity.photoItems.size() - 1);
                    lastPlaceholder.imageUrl = path;
                    lastPlaceholder.isPlaceholder = false;
                    this.activity.photoPaths.add(path);
                    this.activity.addPlaceholderItem();
                }
            }
        }
        // The size is checked once, after the whole loop, and at most one trailing item is
        // removed.
        if (this.activity.photoItems.size() > 6) {
            this.activity.photoItems.remove(this.activity.photoItems.size() - 1);
        }
        this.activity.photoAdapter.notifyDataSetChanged();
        this.activity.dismissLoadingDialog();
        // An error message is shown even when some paths in the list were added.
        if (!HudongbaUtils.isNullOrEmpty(errorMsg)) {
            this.activity.showToast(errorMsg, 0);
        }
    }
}
