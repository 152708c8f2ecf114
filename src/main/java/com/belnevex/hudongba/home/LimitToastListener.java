/*
 * Bridges the grid adapter's limit callback to the host fragment, showing the number it receives
 * as a toast through showToast.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.adapter.GalleryGridAdapter;

class LimitToastListener implements GalleryGridAdapter.SelectionLimitListener {
    final GalleryChildFragment host;

    LimitToastListener(GalleryChildFragment galleryChildFragment) {
        this.host = galleryChildFragment;
    }

    @Override
    public void onLimitReached(int i) {
        this.host.showToast(i, 0);
    }
}
