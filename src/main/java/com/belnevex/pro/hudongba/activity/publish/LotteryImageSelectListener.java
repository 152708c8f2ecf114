/*
 * Handles the choice in the image source dialog. Position 0 opens the gallery grid, position 1
 * goes through the camera permission check, and other positions do nothing.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnevex.pro.hudongba.imagepicker.SelectDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

class LotteryImageSelectListener implements SelectDialog.OnItemSelectListener {

    final CreationLotteryPartyActivity host;

    LotteryImageSelectListener(CreationLotteryPartyActivity activity) {
        this.host = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // The limit is the remaining room. For example, if maxPosterCount were 9 with 3
                // selected, at most 6 more could be picked.
                ImagePicker.getInstance().setSelectLimit(this.host.maxPosterCount - this.host.selectedImages.size());
                Intent intent = new Intent(this.host, ImageGridActivity.class);
                // The result comes back to the host with request code 100.
                this.host.startActivityForResult(intent, 100);
                break;
            case 1:
                this.host.checkCameraPermission();
                break;
        }
    }
}
