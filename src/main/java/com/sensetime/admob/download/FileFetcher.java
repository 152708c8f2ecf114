package com.sensetime.admob.download;

import android.content.Context;

/**
 * Ad material download stand-in (ad service): ad pictures and videos come from the ad server,
 * which is not reached from here, so every fetch fails through onFileDownloadFailed.
 */
public class FileFetcher {

    public static void fetch(Context context, String url, boolean video, IDownloadListener listener) {
        if (listener != null) {
            listener.onFileDownloadFailed();
        }
    }

    public interface IDownloadListener {
        void onFileDownloadFailed();

        void onFileDownloaded(String path);
    }
}
