/*
 * Removes a deleted poster image from the shared imageItems list. It then refreshes the image
 * grid, the poster dots, the add button and the poster pager with its indicator, so that all of
 * them match the shorter list.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.pro.hudongba.imagepicker.ImageGridAdapter;

class ImageDeleteListener implements ImageGridAdapter.OnDeleteListener {
    final CreationApplyPartyActivity activity;

    ImageDeleteListener(CreationApplyPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(View v, int position) {
        // The position comes from the grid and must be a valid index into imageItems, or remove
        // throws.
        activity.imageItems.remove(position);
        activity.imageAdapter.setImages(activity.imageItems);
        activity.imageAdapter.notifyDataSetChanged();
        // 同步刷新海报多张图
        activity.refreshPosterDots();
        activity.updateAddImageVisibility();
        activity.posterPagerAdapter.notifyDataSetChanged();
        activity.updatePosterIndicator();
    }
}
