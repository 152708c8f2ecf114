/*
 * Compresses a list of local image paths with one fixed configuration: under 200 KB, long side at
 * most 1920 px, both pixel and quality compression, and originals not kept. The result reaches a
 * CompressCallback. compress stores the callback and starts ImageCompressor, whose success and
 * failure callbacks both go to finishCompress. There, any failure message, or any null or
 * uncompressed image, turns the whole batch into a failure.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;

import app.api.service.result.entity.TImage;

import java.util.ArrayList;

public class CompressHelper {

    private Context context;
    /**
     * Built once in the constructor and shared by every compress call on this instance.
     */
    CompressConfig config;
    /**
     * Overwritten by each compress call, so results are delivered to the callback from the latest
     * call.
     */
    private CompressCallback callback;

    public CompressHelper(Context context) {
        this.context = context;

        this.config = new CompressConfig.Builder()
                .setMaxSize(200 * 1024)//压缩到200kb 以下
                .setMaxPixel(1920)//长边限制在1920px
                .setPixelCompress(true)
                .setQualityCompress(true)
                .setKeepOriginal(false)
                .create();
    }

    public void compress(ArrayList<String> originPaths, final CompressCallback callback) {
        this.callback = callback;
        ImageCompressor.create(context, config, originPaths, new ImageCompress.CompressListener() {
            @Override
            public void onCompressSuccess(ArrayList<TImage> images) {
                finishCompress(images);
            }

            @Override
            public void onCompressFailed(ArrayList<TImage> images, String msg) {
                // The compressor's own msg is replaced by a fixed failure text before it is passed
                // on.
                finishCompress(images, "压缩有失败的图片");
            }
        }).compress();

    }

    /**
     * 压缩结束，对结果进行一些简单的判断，如果有压缩失败的图片，认为压缩结果不可用
     */
    private void finishCompress(ArrayList<TImage> result, String... msg) {
        // The varargs msg acts as an optional failure flag: any message at all means onFailure
        // with the images unchanged.
        if (msg.length > 0) {
            //认为返回的结果为空、无用
            callback.onFailure(result, msg[0]);
        } else if (config != null) {
            //使用了压缩，需要对结果进行判断
            boolean hasWrong = false;

            // The scan stops at the first null or uncompressed image. For example, with three
            // images where the second is not compressed, onFailure receives all three.
            for (TImage image : result) {
                if (image == null || !image.isCompressed()) {
                    hasWrong = true;
                    break;
                }
            }

            if (hasWrong) {
                //图片有部分或全部压缩失败
                callback.onFailure(result, "压缩有失败的图片");
            } else {
                //图片压缩全部成功
                callback.onSuccess(result);
            }
        } else {
            //不用压缩、直接成功
            callback.onSuccess(result);
        }
    }

    /**
     * onFailure still receives the full result list, so the caller can inspect each image's
     * outcome.
     */
    public interface CompressCallback {
        void onSuccess(ArrayList<TImage> result);

        void onFailure(ArrayList<TImage> everyResult, String error);
    }
}
