/*
 * Puts a loaded cover bitmap into the album row currently tagged with its path.
 */
package com.belnevex.hudongba.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.belnevex.hudongba.mine.BitmapLoader;

class GroupImageLoadCallback implements BitmapLoader.LoadCallback {
    final GalleryGroupAdapter adapter;

    GroupImageLoadCallback(GalleryGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoaded(Bitmap bitmap, String path) {
        // Only a row whose tag still equals the path is updated. A null bitmap, or a path with no
        // row on screen, is ignored.
        ImageView imageView = (ImageView) adapter.listView.findViewWithTag(path);
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
