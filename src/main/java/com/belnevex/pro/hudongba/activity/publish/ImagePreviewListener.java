/*
 * Opens ImagePreviewDelActivity on the tapped party image. It passes the whole partyImages list
 * and the start position, and the result comes back to the lottery activity under request code
 * 102.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.adapter.ImagePickerAdapter;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

class ImagePreviewListener implements ImagePickerAdapter.ImagePickerItemListener {
    final CreationLotteryPartyActivity activity;

    ImagePreviewListener(CreationLotteryPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(activity, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", activity.partyImages);
        intent.putExtra("selected_image_position", position);
        intent.putExtra("extra_from_items", true);
        activity.startActivityForResult(intent, 102);
    }
}
