// Stand-in for com.bumptech.glide.g.a.c_2, the app's shortened name for Glide's GlideAnimation.
// Written from its callers (the targets' a(resource, animation) methods); it is a GlideAnimation of
// Glide 3.7.0, and of() hands an animation Glide gives on under this name.
package com.bumptech.glide.g.a;

import com.bumptech.glide.request.animation.GlideAnimation;

public interface c_2<R> extends GlideAnimation<R> {

    /** The animation Glide handed to a target, under the shortened name; null stays null. */
    static <R> c_2<R> of(final GlideAnimation<? super R> animation) {
        if (animation == null) {
            return null;
        }
        return new c_2<R>() {
            @Override
            public boolean animate(R current, ViewAdapter adapter) {
                return animation.animate(current, adapter);
            }
        };
    }
}
