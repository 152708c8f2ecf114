// Stand-in for com.f.a.b.f, the app's shortened name for an image loader's display options builder.
// Written from its callers; it hands each setting on to Universal Image Loader 1.9.5's
// DisplayImageOptions.Builder.
package com.f.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public final class f {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    /** The image shown while loading. */
    public f a(int resourceId) {
        builder.showImageOnLoading(resourceId);
        return this;
    }

    /** The image shown for an empty or null uri. */
    public f b(int resourceId) {
        builder.showImageForEmptyUri(resourceId);
        return this;
    }

    /** The image shown when loading fails. */
    public f c(int resourceId) {
        builder.showImageOnFail(resourceId);
        return this;
    }

    /** Clears the view before each load. */
    public f a() {
        builder.resetViewBeforeLoading(true);
        return this;
    }

    /** Keeps loaded images in the memory cache. */
    public f b() {
        builder.cacheInMemory(true);
        return this;
    }

    /** Keeps loaded images in the disk cache. */
    public f c() {
        builder.cacheOnDisk(true);
        return this;
    }

    /** How the loaded bitmap is put on the view. */
    public f a(BitmapDisplayer displayer) {
        builder.displayer(displayer);
        return this;
    }

    /** The options. */
    public d_2 d() {
        return new d_2(builder.build());
    }
}
