// Stand-in for com.f.a.b.c.d, the app's shortened name for an image loader's rounded-corner
// displayer: Universal Image Loader 1.9.5's RoundedBitmapDisplayer under this name.
package com.f.a.b.c;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class d extends RoundedBitmapDisplayer {

    public d(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }
}
