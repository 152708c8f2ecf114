package com.bytedance.sdk.openadsdk;

import java.util.List;

/**
 * Stand-in for the Pangle (bytedance) ad SDK (outside SDK, not available here): only the members
 * the code calls. Requests made through it answer "no ad" (see TTAdSdk).
 */
public interface TTAdNative {

    /**
     * Only these load calls and listeners are declared here; the SDK's own interface also has
     * others, such as loadFullScreenVideoAd.
     */
    void loadSplashAd(AdSlot adSlot, SplashAdListener listener);

    void loadBannerAd(AdSlot adSlot, BannerAdListener listener);

    void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

    void loadInteractionAd(AdSlot adSlot, InteractionAdListener listener);

    void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

    void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

    void loadFeedAd(AdSlot adSlot, FeedAdListener listener);

    void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener);

    interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
