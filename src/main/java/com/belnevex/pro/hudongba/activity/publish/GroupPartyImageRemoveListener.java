/*
 * Removes a picked image at the tapped position. The list is changed first, so the grid adapter,
 * dots, add-image button and poster pager all rebuild from the shortened list.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.pro.hudongba.imagepicker.ImageGridAdapter;

class GroupPartyImageRemoveListener implements ImageGridAdapter.OnDeleteListener {

    final CreationGroupPartyActivity host;

    GroupPartyImageRemoveListener(CreationGroupPartyActivity activity) {
        this.host = activity;
    }

    @Override
    public void onDelete(View v, int position) {
        // The position comes straight from the grid and is used as an index into selectedImages,
        // so the two must stay in the same order.
        this.host.selectedImages.remove(position);
        this.host.imageAdapter.setImages(this.host.selectedImages);
        this.host.imageAdapter.notifyDataSetChanged();
        this.host.refreshDots();
        this.host.updateAddImageVisibility();
        this.host.posterPagerAdapter.notifyDataSetChanged();
        this.host.updatePagerIndicator();
    }
}
