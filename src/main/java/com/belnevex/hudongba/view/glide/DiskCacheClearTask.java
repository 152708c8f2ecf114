/*
 * Runnable that clears Glide's disk cache; GlideLoader runs it on a new thread because Glide
 * forbids this clear on the main thread.
 */
package com.belnevex.hudongba.view.glide;

import android.content.Context;

import com.bumptech.glide.Glide;

final class DiskCacheClearTask implements Runnable {
    final Context appContext;

    DiskCacheClearTask(Context context) {
        appContext = context;
    }

    @Override public void run() {
        Glide.get(appContext).clearDiskCache();
    }
}
