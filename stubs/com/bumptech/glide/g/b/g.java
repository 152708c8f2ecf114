// Stand-in for com.bumptech.glide.g.b.g, the app's shortened name for Glide's SimpleTarget. Written
// from its callers: subclasses receive the loaded resource in a(resource, animation), and a failed
// load in a(exception, errorDrawable). It is a SimpleTarget of Glide 3.7.0, so loads go into it
// directly.
package com.bumptech.glide.g.b;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.g.a.c_2;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public abstract class g<Z> extends SimpleTarget<Z> {

    public g() {
        super();
    }

    /** Called with the loaded resource (SimpleTarget.onResourceReady). */
    public abstract void a(Z resource, c_2<? super Z> animation);

    @Override
    public final void onResourceReady(Z resource, GlideAnimation<? super Z> animation) {
        a(resource, c_2.of(animation));
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        a(e, errorDrawable);
    }

    /** Called when the load fails (SimpleTarget.onLoadFailed); by default what that does. */
    public void a(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
    }
}
