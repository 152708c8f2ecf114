package com.belnevex.pro.hudongba.activity.marketing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.api.config.ApiConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the poster bitmap and shares it; this is network I/O, so it must run off the main
 * thread.
 */
class PosterBitmapLoader implements Runnable {
    final FissionPosterActivity activity;

    PosterBitmapLoader(FissionPosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // An empty posterPath skips sharing; a relative path gets ApiConfig.imageHost
            // prefixed, as PosterCallback shows it.
            if (!TextUtils.isEmpty(activity.posterPath)) {
                URL url = new URL(activity.posterPath.contains("http") ? activity.posterPath : ApiConfig.imageHost + activity.posterPath);
                InputStream is = url.openStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);

                is.close();
                // Shared on the main thread, where shareImage can show its toasts.
                activity.runOnUiThread(() -> activity.posterHelper.shareImage(activity, bitmap, activity.shareType));
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
