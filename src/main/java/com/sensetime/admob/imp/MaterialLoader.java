package com.sensetime.admob.imp;

import android.content.Context;

import com.sensetime.admob.STStatCode;
import com.sensetime.admob.api.NativeVideoAdRequestConfig;
import com.sensetime.admob.model.AdInfo;
import com.sensetime.admob.model.VastModel;

/**
 * Ad material stand-in (ad service): a video ad's VAST data, picture and video come from the ad
 * server, which is not reached from here, so loading fails with ST_E_NO_AD. Nothing is fetched.
 */
public class MaterialLoader {

    public static void load(Context context, AdInfo adInfo, NativeVideoAdRequestConfig config, MaterialListener listener) {
        if (listener != null) {
            listener.onFailed(STStatCode.ST_E_NO_AD);
        }
    }

    public interface MaterialListener {
        void onVastModel(VastModel model);

        void onImageCached(String url);

        void onVideoDownloadProgress(int percent);

        void onVideoCached(String url);

        void onFailed(int error);
    }
}
