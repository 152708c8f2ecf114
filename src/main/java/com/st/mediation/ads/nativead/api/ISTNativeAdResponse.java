package com.st.mediation.ads.nativead.api;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import mediation.sdk.base.ad.core.AdEvent;

import java.util.List;

/**
 * A loaded native ad, as STNativeAd hands it on: its texts and images, and the binding of the
 * caller's views to it.
 */
public interface ISTNativeAdResponse extends AdEvent {

    String getTitle();

    String getDesc();

    String getButtonText();

    String getImgUrl();

    String getIconUrl();

    Bitmap getAdLogo();

    boolean isExpressAd();

    boolean isVideoAd();

    ViewGroup registerViewForInteraction(ViewGroup container);

    ViewGroup registerViewForInteraction(ViewGroup container, ViewGroup mediaContainer, List<View> clickableViews);

    void onPause();

    void onResume();

    void onDestroy();
}
