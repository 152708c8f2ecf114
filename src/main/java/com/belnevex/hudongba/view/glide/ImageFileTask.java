/*
 * Downloads an image into Glide's disk cache on a background thread and hands the file to a
 * listener on the main thread. doInBackground blocks on Glide's downloadOnly future for the first
 * URL; onPostExecute passes the file, or null after any failure, to onFileLoaded, which forwards
 * it to the callback if one was given.
 */
package com.belnevex.hudongba.view.glide;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

import java.io.File;

public class ImageFileTask extends AsyncTask<String, Void, File> {
    @Override protected void onPostExecute(File file) {
        onFileLoaded(file);
    }

    /**
     * 图片加载完成回调接口
     */
    public interface OnImageFileListener {

        /**
         * 图片加载完成时回调。
         * @param imagePath 图片物理路径
         */
        void getImageFile(File imagePath);
    }

    private final Context context;
    private OnImageFileListener callback;

    public ImageFileTask(Context context, OnImageFileListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override protected File doInBackground(String... strings) {
        // Only the first argument is used, so execute needs at least one URL.
        String url = strings[0];
        try {
            // Integer.MIN_VALUE for width and height is Glide's marker for the original size, so
            // the file is not resized.
            File file = Glide.with(context)
                    .load(url)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
            return file;
        } catch (Exception e) {
            // Any exception, interruption or failed download included, reaches the listener as a
            // null file.
            return null;
        }
    }

    /**
     * 文件获取完成后执行。
     *
     */
    protected void onFileLoaded(File imagePath) {
        if (callback != null) {
            callback.getImageFile(imagePath);
        }
    }
}
