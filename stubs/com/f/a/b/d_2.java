// Stand-in for com.f.a.b.d_2, the app's shortened name for an image loader's display options, built
// by com.f.a.b.f. It holds Universal Image Loader 1.9.5's DisplayImageOptions.
package com.f.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class d_2 {
    final DisplayImageOptions options;

    d_2(DisplayImageOptions options) {
        this.options = options;
    }
}
