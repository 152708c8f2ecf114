// Stand-in for com.f.a.b.g, the app's shortened name for an image loader's singleton (display a URL
// in an ImageView with display options). Written from its callers; it hands every load on to
// Universal Image Loader 1.9.5, set up with its default configuration on first use.
package com.f.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class g {
    private static final g INSTANCE = new g();

    private g() {
    }

    /** The shared loader. */
    public static g a() {
        return INSTANCE;
    }

    /** Loads the image at uri into view, with the default options. */
    public void a(String uri, ImageView view) {
        loader(view).displayImage(uri, view);
    }

    /** Loads the image at uri into view, with the given options. */
    public void a(String uri, ImageView view, d_2 options) {
        loader(view).displayImage(uri, view, options == null ? null : options.options);
    }

    private static ImageLoader loader(ImageView view) {
        ImageLoader loader = ImageLoader.getInstance();
        synchronized (g.class) {
            if (!loader.isInited()) {
                loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
            }
        }
        return loader;
    }
}
