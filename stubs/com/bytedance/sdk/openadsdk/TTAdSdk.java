package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle (bytedance) ad SDK (outside SDK, not available here): only the members
 * the code calls. Every ad request answers "no ad" through the listener's onError, so the
 * caller's fallback runs; nothing is fetched.
 */
public class TTAdSdk {

    /** Error code the stand-in answers every request with: no ad to show. */
    public static final int NO_AD = 20001;

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new NoAdNative();
        }

        @Override
        public void requestPermissionIfNecessary(Context context) {
        }
    };

    public static TTAdManager init(Context context, TTAdConfig config) {
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    private static final class NoAdNative implements TTAdNative {
        private static final String MESSAGE = "no ad";

        @Override
        public void loadSplashAd(AdSlot adSlot, SplashAdListener listener) {
            listener.onError(NO_AD, MESSAGE);
        }

        @Override
        public void loadBannerAd(AdSlot adSlot, BannerAdListener listener) {
            listener.onError(NO_AD, MESSAGE);
        }

        @Override
        public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            listener.onError(NO_AD, MESSAGE);
        }

        @Override
        public void loadInteractionAd(AdSlot adSlot, InteractionAdListener listener) {
            listener.onError(NO_AD, MESSAGE);
        }

        @Override
        public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            listener.onError(NO_AD, MESSAGE);
        }

        @Override
        public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            listener.onError(NO_AD, MESSAGE);
        }

        @Override
        public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
            listener.onError(NO_AD, MESSAGE);
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            listener.onError(NO_AD, MESSAGE);
        }
    }
}
