/*
 * Reads media facts through platform services: music stream volumes from AudioManager, a bitmap
 * decoded from a file path, and a video's width, height and duration from MediaMetadataRetriever.
 * A missing service or path, or missing metadata, gives a fallback value instead of an exception.
 */
package com.sensetime.admob.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;

/**
 * Media helpers: music stream volume, a cached picture, and a local video's size and length.
 */
public class AdUtils {

    public static float getCurrentVolume(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio == null ? 0f : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static float getMaxVolume(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // At least 1 even when no audio service is returned, so dividing the current volume by it
        // cannot divide by zero.
        return audio == null ? 1f : Math.max(1, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    }

    /** The picture cached at the given local path, or null. */
    public static Bitmap loadBitmap(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    public static int getVideoWidth(String path) {
        return videoInt(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    public static int getVideoHeight(String path) {
        return videoInt(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    public static int getVideoDurationSeconds(String path) {
        // The retriever reports duration in milliseconds; integer division drops the remainder, so
        // 2500 ms gives 2.
        return videoInt(path, MediaMetadataRetriever.METADATA_KEY_DURATION) / 1000;
    }

    private static int videoInt(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(key);
            // Absent metadata gives 0. A setDataSource failure or a non-numeric value throws a
            // RuntimeException, caught below, and also gives 0.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // release runs on every path, and its own exceptions are swallowed so they cannot
            // replace the returned value.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
