// Stand-in for com.bumptech.glide.g.b.e, the app's shortened name for Glide's ImageViewTarget. Its
// callers override Glide's own ImageViewTarget methods (setResource, onLoadStarted, onLoadFailed),
// so it is Glide 3.7.0's ImageViewTarget under this name.
package com.bumptech.glide.g.b;

import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public abstract class e<Z> extends ImageViewTarget<Z> {

    public e(ImageView view) {
        super(view);
    }
}
