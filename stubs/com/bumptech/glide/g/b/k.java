// Stand-in for com.bumptech.glide.g.b.k, the app's shortened name for Glide's ViewTarget. Written
// from its one caller, the static a(tagId); it is Glide 3.7.0's ViewTarget under this name.
package com.bumptech.glide.g.b;

import android.view.View;

import com.bumptech.glide.request.target.ViewTarget;

public abstract class k<T extends View, Z> extends ViewTarget<T, Z> {

    public k(T view) {
        super(view);
    }

    /** ViewTarget.setTagId: requests are kept on the views under this id. */
    public static void a(int tagId) {
        ViewTarget.setTagId(tagId);
    }
}
