/*
 * Opens ImagePreviewDelActivity on the tapped intro image, passing the whole introImages list, the
 * tapped position and extra_from_items set to true. The result returns to ShopInfoActivity's
 * onActivityResult under request code 103.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.adapter.ImagePickerAdapter;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

// B店资料页：点击一张介绍图进入预览，并支持在预览中删除
class ShopInfoImagePreviewListener implements ImagePickerAdapter.ImagePickerItemListener {

    final ShopInfoActivity activity;

    ShopInfoImagePreviewListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {

        Intent intentPreview = new Intent(activity.activity, ImagePreviewDelActivity.class);
        intentPreview.putExtra("extra_image_items", activity.introImages);
        intentPreview.putExtra("selected_image_position", position);
        intentPreview.putExtra("extra_from_items", true);
        activity.startActivityForResult(intentPreview, 103);
    }
}
