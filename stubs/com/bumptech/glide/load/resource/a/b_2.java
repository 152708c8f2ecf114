// Stand-in for com.bumptech.glide.load.resource.a.b_2, a second restored name of the shortened
// GlideDrawable (com.bumptech.glide.load.resource.a.b); the same drawable under that name.
package com.bumptech.glide.load.resource.a;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

public class b_2 extends b {

    public b_2(GlideDrawable drawable) {
        super(drawable);
    }
}
