// Stand-in for com.bumptech.glide.e.a_2, the app's shortened name for Glide's GlideModule. Its
// callers implement GlideModule's own methods, so it is Glide 3.7.0's GlideModule under this name.
package com.bumptech.glide.e;

import com.bumptech.glide.module.GlideModule;

public interface a_2 extends GlideModule {
}
