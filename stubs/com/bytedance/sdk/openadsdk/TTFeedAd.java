package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stand-in for the Pangle (bytedance) ad SDK (outside SDK, not available here): only the members
 * the code calls. No feed ad is ever loaded here.
 */
public interface TTFeedAd extends TTNativeAd {

    int getImageMode();

    String getTitle();

    String getDescription();

    String getButtonText();

    List<TTImage> getImageList();

    TTImage getIcon();

    Bitmap getAdLogo();

    View getAdView();

    void setVideoAdListener(VideoAdListener listener);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    TTNativeAd.AdInteractionListener listener);

    interface VideoAdListener {
        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
