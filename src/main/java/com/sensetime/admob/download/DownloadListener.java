package com.sensetime.admob.download;

/**
 * Told how an ad's app download goes.
 */
public interface DownloadListener {
    void onFail(String appName);

    void onProgress(int progress);
}
