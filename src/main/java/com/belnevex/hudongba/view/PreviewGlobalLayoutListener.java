/*
 * Starts loading the preview image once the dialog's image view has been laid out. It unregisters
 * itself first so the load is requested only once. Values starting with "http" go through the
 * cached bitmap loader. Anything else has its first seven characters dropped and loads uncached.
 */
package com.belnevex.hudongba.view;

import android.view.ViewTreeObserver;

import com.belnevex.hudongba.view.glide.GlideLoader;

class PreviewGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final PreviewLargeImageDialog owner;

    PreviewGlobalLayoutListener(PreviewLargeImageDialog previewlargeimagedialog) {
        super();
        owner = previewlargeimagedialog;
    }

    public void onGlobalLayout() {
        owner.imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if ((owner.imageUrl.startsWith("http")) || (owner.imageUrl.startsWith("https"))) {
            GlideLoader.loadIntoBitmapTarget(owner.context, owner.imageUrl, new PreviewBitmapTarget(this));
        } else {
            GlideLoader.loadIntoUncachedTarget(owner.context,  owner.imageUrl.substring(7), new PreviewFallbackBitmapTarget(this));
        }
    }
}
