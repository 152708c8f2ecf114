// Stand-in for com.bumptech.glide.g.b.d, the app's shortened name for Glide's
// GlideDrawableImageViewTarget. Written from its callers: subclasses override a(resource,
// animation), which shows the drawable, and e(), which runs when the load fails. It is Glide
// 3.7.0's GlideDrawableImageViewTarget, so loads go into it directly.
package com.bumptech.glide.g.b;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.g.a.c_2;
import com.bumptech.glide.load.resource.a.b;
import com.bumptech.glide.load.resource.a.b_2;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

public class d extends GlideDrawableImageViewTarget {
    private Drawable failedDrawable;

    public d(ImageView view) {
        super(view);
    }

    @Override
    public final void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
        a(new b_2(resource), c_2.of(animation));
    }

    /** Shows the loaded drawable in the view, through the animation if there is one. */
    @SuppressWarnings("unchecked")
    public void a(b resource, c_2<? super b> animation) {
        super.onResourceReady(resource, (GlideAnimation<? super GlideDrawable>) (GlideAnimation<?>) animation);
    }

    @Override
    public final void onLoadFailed(Exception e, Drawable errorDrawable) {
        failedDrawable = errorDrawable;
        e();
    }

    /** Called when the load fails: shows the error drawable. */
    public void e() {
        super.onLoadFailed(null, failedDrawable);
    }
}
