/*
 * Downloads images one after another on a background thread and stores the decoded bitmaps in the
 * CacheManager under string keys. Each url in urls goes under postbg_img plus its index. Each
 * entity's release_type_image_url goes under post_ plus release_type, and a non-empty
 * releaseTypeNoteUrl goes under releaseTypeNoteUrl_ plus release_type. One try block wraps both
 * loops, so the first exception stops all loading after it, while bitmaps already stored stay in
 * the cache.
 */
package com.belnevex.hudongba.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import app.api.service.result.entity.PostSceneNewEntity;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

final class PreloadImagesTask extends AsyncTask<Void, Void, Boolean> {
    final List urls;
    final CacheManager listener;
    final List entities;

    PreloadImagesTask(List urls, CacheManager listener, List entities) {
        this.urls = urls;
        this.listener = listener;
        this.entities = entities;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return loadImages(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onLoaded(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    protected Boolean loadImages(Void... params) {
        try {
            for (int i = 0; i < urls.size(); i++) {
                URL url = new URL((String) urls.get(i));
                InputStream inputStream = url.openStream();
                // BitmapFactory.decodeStream returns null when the data can't be decoded, and that
                // null is what gets stored under the key.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                listener.putBitmap("postbg_img" + i, bitmap);
            }
            for (int i = 0; i < entities.size(); i++) {
                PostSceneNewEntity temp = (PostSceneNewEntity) entities.get(i);
                URL url = new URL(temp.release_type_image_url);
                InputStream inputStream = url.openStream();
                final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                listener.putBitmap("post_" + temp.release_type, bitmap);
                if (!HudongbaUtils.isNullOrEmpty(temp.releaseTypeNoteUrl)) {
                    URL tagUrl = new URL(temp.releaseTypeNoteUrl);
                    InputStream inputStream2 = tagUrl.openStream();
                    final Bitmap bitmap2 = BitmapFactory.decodeStream(inputStream2);
                    inputStream2.close();
                    listener.putBitmap("releaseTypeNoteUrl_" + temp.release_type, bitmap2);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true whether or not an exception was caught.
        return true;
    }

    protected void onLoaded(Boolean result) {
        super.onPostExecute(result);
        if (result)
            this.cancel(false);

    }

}
