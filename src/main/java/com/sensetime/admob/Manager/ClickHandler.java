package com.sensetime.admob.Manager;

import android.content.Context;

import com.sensetime.admob.download.DownloadListener;
import com.sensetime.admob.model.AdResponse;

/**
 * Ad click handling stand-in (ad service): opening an ad's landing page or downloading its app
 * belongs to the ad service, which is not rebuilt. No ad is ever loaded here, so no click reaches
 * it; it does nothing.
 */
public class ClickHandler {
    private static final ClickHandler INSTANCE = new ClickHandler();

    public static ClickHandler getInstance() {
        return INSTANCE;
    }

    public void handleClick(Context context, AdResponse response, int interactionType, DownloadListener listener) {
    }
}
