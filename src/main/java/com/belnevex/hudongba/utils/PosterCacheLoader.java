/*
 * Runnable for preload's thread: parses the cached poster JSON, skipping an empty or
 * whitespace-only cache.
 */
package com.belnevex.hudongba.utils;

import com.belnevex.hudongba.app.MainApplication;

final class PosterCacheLoader implements Runnable {
    @Override
    public void run() {
        String oldCache = CacheUtil.getString(MainApplication.appContext, "poster_image_list", "");
        if (!oldCache.trim().equals("")) {
            PosterCache.parsePosterJson(oldCache);
        }
    }
}
