// Stand-in for com.bumptech.glide.j, the app's shortened name for Glide's entry class. Written from
// its callers; every call is handed on to Glide 3.7.0 (com.bumptech.glide.Glide).
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class j {
    private final Glide glide;

    private j(Glide glide) {
        this.glide = glide;
    }

    /** Glide.get: the shared instance, for clearing its caches. */
    public static j a(Context context) {
        return new j(Glide.get(context));
    }

    /** Glide.with(Activity): requests tied to the activity's lifecycle. */
    public static n a(Activity activity) {
        return new n(Glide.with(activity));
    }

    /** Glide.with(Context). */
    public static n b(Context context) {
        return new n(Glide.with(context));
    }

    /** Glide.clear(View): cancels the view's request and frees its resource. */
    public static void a(View view) {
        Glide.clear(view);
    }

    /** Clears the memory cache; main thread only. */
    public void i() {
        glide.clearMemory();
    }

    /** Clears the disk cache; off the main thread only. */
    public void j() {
        glide.clearDiskCache();
    }
}
