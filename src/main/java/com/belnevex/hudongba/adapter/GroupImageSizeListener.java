/*
 * Records each measured cover size into the group adapter's shared imageSize, which later cover
 * loads use; the last image measured wins.
 */
package com.belnevex.hudongba.adapter;

import com.belnevex.hudongba.view.CalculateImageView;

class GroupImageSizeListener implements CalculateImageView.OnMeasureListener {
    final GalleryGroupAdapter adapter;

    GroupImageSizeListener(GalleryGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onMeasured(int width, int height) {
        adapter.imageSize.set(width, height);
    }
}
