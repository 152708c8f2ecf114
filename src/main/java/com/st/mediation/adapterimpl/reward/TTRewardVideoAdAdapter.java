/*
 * Loads a reward video ad through the TTAdNative SDK and reports its life cycle through the base
 * adapter's notify methods. loadAdOnUiThread checks appId and placementId, then creates a delegate
 * whose requestAd builds an AdSlot and starts the load. The SDK listener stores the loaded ad,
 * attaches an interaction listener and hands the delegate out as the loaded response. The caller
 * later calls showAd on that response, which plays the stored ad in the inherited context.
 */
package com.st.mediation.adapterimpl.reward;

import com.st.mediation.adapterimpl.BaseAdAdapter;
import com.st.mediation.adapterimpl.ext_util.TTAdManagerHolder;
import com.st.mediation.ads.reward.api.ISTRewardVideoAdResponse;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

/**
 * 穿山甲激励视频广告适配器.
 */
public class TTRewardVideoAdAdapter extends BaseAdAdapter<ISTRewardVideoAdResponse> {

    public static final String logTag = TTRewardVideoAdAdapter.class.getSimpleName();

    /**
     * Replaced on each load that passes validation; cancel forwards to it only once one exists.
     */
    public TTRewardVideoAdDelegate adDelegate;

    /**
     * adInfo is not read here; only the inherited appId and placementId decide whether a request
     * starts. If either is null or empty, ST_1001 is reported and no SDK call is made.
     */
    @Override
    public void loadAdOnUiThread(HashMap<String, Object> adInfo) {
        Log.d(logTag, "loadAdOnUiThread: ");
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            Log.e(logTag, "loadAdOnUiThread: appId = " + appId + "; placementId = " + placementId);
            notifyFailed("ST_1001");
            return;
        }
        adDelegate = new TTRewardVideoAdDelegate();
        adDelegate.requestAd();
    }

    @Override
    public void cancel() {
        // Does nothing when no delegate exists yet, for example after a validation failure.
        Log.d(logTag, "cancel: ");
        if (adDelegate != null) {
            adDelegate.cancelAd();
        }
    }

    /**
     * The same instance is passed to every notify call, so load, impression, click and dismissal
     * events all refer to one response object.
     */
    class TTRewardVideoAdDelegate implements ISTRewardVideoAdResponse {

        public TTRewardVideoAd rewardVideoAd;

        /**
         * Any Throwable raised while creating the native client, building the slot or starting the
         * load is caught and reported as ST_1004. Errors that the SDK reports later arrive through
         * onError instead, where code 5 becomes "error code = 5".
         */
        public final void requestAd() {
            try {
                TTAdNative adNative = TTAdManagerHolder.createAdNative(context, appId, "ExampleApp");
                final TTAdNative.RewardVideoAdListener listener = new TTAdNative.RewardVideoAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        Log.d(logTag, "onError: ADAPTER_ERROR: code = " + code + "; message = " + message);
                        notifyFailed("error code = " + code);
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        Log.d(logTag, "onRewardVideoAdLoad: ");
                        // The ad is stored before notifyAdLoaded, so a showAd call made from inside
                        // the loaded callback finds it.
                        rewardVideoAd = ad;
                        // Only show, bar click and close lead to notify calls; completion, video
                        // error, reward verification and skip are logged only.
                        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                Log.d(logTag, "onAdShow: ");
                                notifyAdImpression(TTRewardVideoAdDelegate.this);
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                Log.d(logTag, "onAdVideoBarClick: ");
                                notifyAdClicked(TTRewardVideoAdDelegate.this);
                            }

                            @Override
                            public void onAdClose() {
                                Log.d(logTag, "onAdClose: ");
                                notifyAdDismissed(TTRewardVideoAdDelegate.this);
                            }

                            @Override
                            public void onVideoComplete() {
                                Log.d(logTag, "onVideoComplete: ");
                            }

                            @Override
                            public void onVideoError() {
                                Log.d(logTag, "onVideoError: ");
                            }

                            @Override
                            public void onRewardVerify(boolean b, int i, String s) {
                                Log.d(logTag, "onRewardVerify: ");
                            }

                            @Override
                            public void onSkippedVideo() {
                                Log.d(logTag, "onSkippedVideo: ");
                            }
                        });
                        notifyAdLoaded(TTRewardVideoAdDelegate.this);
                    }

                    @Override
                    public void onRewardVideoCached() {
                        Log.d(logTag, "onRewardVideoCached: ");
                    }
                };
                // The inherited placementId becomes the code id, and 1080 by 1920 is the accepted
                // image size; the orientation value is passed through as given.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(placementId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(1)
                        .build();
                adNative.loadRewardVideoAd(adSlot, listener);
            } catch (Throwable t) {
                Log.e(logTag, "run: ST_EXCEPTION = " + t.getMessage(), t);
                notifyFailed("ST_1004");
            }
        }

        @Override
        public String getAdSource() {
            return "\u7a7f\u5c71\u7532";
        }

        @Override
        public boolean hasExpired() {
            return false;
        }

        @Override
        public void showAd() {
            // context is cast to Activity, so it must be one; before a load succeeds this does
            // nothing.
            if (rewardVideoAd != null) {
                rewardVideoAd.showRewardVideoAd(((Activity) context));
            }
        }

        public void cancelAd() {

        }
    }

}
