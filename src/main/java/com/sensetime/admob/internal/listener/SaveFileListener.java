package com.sensetime.admob.internal.listener;

/**
 * Told whether a compressed picture was written: its path, or the failure.
 */
public interface SaveFileListener {
    void onSuccess(String path);

    void onFailed(String reason);
}
