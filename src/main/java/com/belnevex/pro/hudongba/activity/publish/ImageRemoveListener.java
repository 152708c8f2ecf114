/*
 * Poster delete handler. It removes the image at the given position from selectedImages and hands
 * the shortened list back to the poster grid adapter. It then refreshes the add layout, the poster
 * pager, its indicator and its dots so they all match the list.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.pro.hudongba.imagepicker.ImageGridAdapter;

class ImageRemoveListener implements ImageGridAdapter.OnDeleteListener {
    final CreationLotteryPartyActivity activity;

    ImageRemoveListener(CreationLotteryPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete(View view, int position) {
        activity.selectedImages.remove(position);
        activity.posterAdapter.setImages(activity.selectedImages);
        activity.posterAdapter.notifyDataSetChanged();

        activity.updateAddLayout();

        activity.posterPagerAdapter.notifyDataSetChanged();

        activity.updatePosterIndicator();

        activity.addPosterDots();
    }
}
