/*
 * Receives compressed images from the photo picker. Mode "1" appends them to the party image list
 * and updates its adapter. Mode "2" stores the first path in host.imagePath and starts cropping.
 * Any other mode adds nothing. An empty result dismisses the loading dialog.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

class LotteryImagePickCallback implements PhotoPickHelper.PhotoPickCallback {

    final CreationLotteryPartyActivity host;

    final String mode;

    LotteryImagePickCallback(CreationLotteryPartyActivity activity, String pickMode) {
        this.host = activity;
        this.mode = pickMode;
    }

    @Override
    public void onCompressed(String filePath, String errorMsg) {
        // An empty filePath means compression failed, so the else branch dismisses the dialog and
        // toasts errorMsg.
        if (!HudongbaUtils.isNullOrEmpty(filePath)) {
            ImageItem imageItem = new ImageItem();
            imageItem.path = filePath;
            if (this.mode.equals("1")) {
                this.host.dismissLoadingDialog();
                this.host.partyImages.add(imageItem);
                // 30 is the party image limit. The add button is hidden once it is reached and
                // shown otherwise.
                if (this.host.partyImages.size() >= 30)
                    this.host.addPartyIv.setVisibility(View.GONE);
                 else
                    this.host.addPartyIv.setVisibility(View.VISIBLE);
                // The item was appended, so its index is size minus one.
                this.host.partyAdapter.notifyItemInserted(this.host.partyImages.size() - 1);
            } else if (this.mode.equals("2")) {
                // The loading dialog is not dismissed in this branch; cropping starts with the
                // single path.
                this.host.imagePath = imageItem.path;
                this.host.startCrop(this.host.imagePath);
            }
        } else {
            this.host.dismissLoadingDialog();
            this.host.showToast(errorMsg, 0);
        }
    }

    @Override
    public void onCompressedList(ArrayList<String> filePathList, String errorMsg) {
        // Only the first path is checked for emptiness. Once it passes, mode "1" appends every
        // path in the list.
        if (filePathList != null && filePathList.size() > 0) {
            String filePathFirst = filePathList.get(0);
            // Mode "2" crops only this first path, even when more were returned.
            if (filePathFirst != null && !"".equals(filePathFirst)) {
                ImageItem imageItem = new ImageItem();
                imageItem.path = filePathFirst;
                if (this.mode.equals("1")) {
                    this.host.dismissLoadingDialog();
                    for (int i = 0; i < filePathList.size(); i++) {
                        ImageItem itemBean = new ImageItem();
                        itemBean.path = filePathList.get(i);
                        itemBean.url = "";
                        this.host.partyImages.add(itemBean);
                    }
                    // The new items are the tail of the list. For example, 4 existing images plus
                    // 3 new ones give size 7, so items 4 to 6 are inserted and then marked
                    // changed.
                    int insertAfter = this.host.partyImages.size() - filePathList.size();
                    this.host.partyAdapter.notifyItemRangeInserted(insertAfter, filePathList.size());
                    if (insertAfter != this.host.partyImages.size())
                        this.host.partyAdapter.notifyItemRangeChanged(insertAfter, this.host.partyImages.size() - insertAfter);
                    // Only hides the add button at 30 or more; the button's visibility is not
                    // changed when the list stays below 30.
                    if (this.host.partyImages.size() >= 30)
                        this.host.addPartyIv.setVisibility(View.GONE);
                } else if (this.mode.equals("2")) {
                    this.host.imagePath = imageItem.path;
                    this.host.startCrop(this.host.imagePath);
                }
            } else
                this.host.dismissLoadingDialog();
        } else
            this.host.dismissLoadingDialog();
        // Runs after either outcome, so a non-empty errorMsg is toasted even when images were
        // added.
        if (!HudongbaUtils.isNullOrEmpty(errorMsg))
            this.host.showToast(errorMsg, 0);
    }

    @Override
    public void onStart() {
    }
}
