/*
 * Records each measured cell size into the grid adapter's shared imageSize, which later loads use
 * as their target size; the last cell measured wins.
 */
package com.belnevex.hudongba.adapter;

import com.belnevex.hudongba.view.CalculateImageView;

class GridImageSizeListener implements CalculateImageView.OnMeasureListener {
    final GalleryGridAdapter adapter;

    GridImageSizeListener(GalleryGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onMeasured(int width, int height) {
        adapter.imageSize.set(width, height);
    }
}
