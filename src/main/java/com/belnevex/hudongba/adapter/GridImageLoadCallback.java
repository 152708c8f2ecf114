/*
 * Puts a loaded bitmap into the grid cell currently tagged with its path.
 */
package com.belnevex.hudongba.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belnevex.hudongba.mine.BitmapLoader;

class GridImageLoadCallback implements BitmapLoader.LoadCallback {
    final GalleryGridAdapter adapter;

    GridImageLoadCallback(GalleryGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoaded(Bitmap bitmap, String path) {
        // findViewWithTag matches by equals, so only a cell still showing this path is updated. A
        // null bitmap, or a path with no cell on screen, is ignored.
        ImageView imageView = (ImageView) adapter.gridView.findViewWithTag(path);
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
