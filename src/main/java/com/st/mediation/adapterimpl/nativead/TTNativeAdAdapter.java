/*
 * Requests feed ads from the ad network SDK and hands them to the mediation layer as
 * ISTNativeAdResponse objects. loadAdOnUiThread checks the inherited context, appId, placementId
 * and loadNumber, builds an AdSlot and calls loadFeedAd. Its callback keeps only ads whose image
 * mode is 2, 3 or 5, wraps each in a TTNativeAdDelegate, and reports the list through
 * notifyAdsLoaded or reports a failure. Each delegate forwards video, click and impression events
 * from its TTFeedAd back through the inherited notify methods. The videoStatusListener field is
 * written during a load and read by each delegate's constructor.
 */
package com.st.mediation.adapterimpl.nativead;

import sdk.mediation.internal.core.listener.NativeAdMaterial;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.st.mediation.adapterimpl.BaseAdAdapter;
import com.st.mediation.adapterimpl.ext_util.TTAdManagerHolder;
import com.st.mediation.ads.nativead.api.ISTNativeAdResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TTNativeAdAdapter extends BaseAdAdapter<ISTNativeAdResponse> {

    public final static String TAG = "TTNativeAdAdapter";

    /**
     * Set from the load parameters and passed to each delegate's base class when the delegate is
     * built; a load whose parameters lack the key leaves the value from an earlier load in place.
     */
    public NativeAdMaterial videoStatusListener;

    @Override
    public void loadAdOnUiThread(HashMap<String, Object> parameters) {
        Log.d(TAG, "loadAdOnUiThread: ");

        // The request is capped at five ads, matching the AdSlot count range noted below; for
        // example a loadNumber of 8 becomes 5, while 0 or a negative value passes through
        // unchanged and is rejected by the check that follows.
        loadNumber = Math.min(loadNumber, 5);
        if (parameters.containsKey("key_video_status_listener")) {
            videoStatusListener = (NativeAdMaterial) parameters.get("key_video_status_listener");
        }

        // Any missing setting fails the load with ST_1001 before the SDK is contacted, so no
        // loadFeedAd callback follows.
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId) || loadNumber <= 0) {
            Log.d(TAG, "loadAdOnUiThread: appId = " + appId + "; placementId = "
                    + placementId + "; expect ad num = " + loadNumber);
            notifyFailed("ST_1001");
            return;
        }

        TTAdNative TTAdNative = TTAdManagerHolder.createAdNative(context, appId, "示例应用");

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placementId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(loadNumber) //请求广告数量为1到5条
                .build();


        // Both listener methods end the load: onError puts the SDK code into the failure message,
        // while onFeedAdLoad reports either a list or a failure.
        TTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "onError: ADAPTER_ERROR: code = " + code + "; message = " + message);
                notifyFailed("error code = " + code);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {

                Log.d(TAG, "onFeedAdLoad: ");

                List<ISTNativeAdResponse> responseList = new ArrayList<>();
                if (ads != null && !ads.isEmpty()) {
                    for (TTFeedAd ttFeedAd : ads) {
                        Log.d(TAG, "onFeedAdLoad: imageMode = " + ttFeedAd.getImageMode());
                        // Only image modes 2, 3 and 5 are accepted and other ads are dropped
                        // without notice; for example a batch of three ads where one has mode 4
                        // yields a list of two delegates.
                        if (ttFeedAd.getImageMode() == 2 || ttFeedAd.getImageMode() == 3
                                || ttFeedAd.getImageMode() == 5) {
                            responseList.add(new TTNativeAdDelegate(ttFeedAd));
                        }
                    }
                }

                // A null or empty batch, or one where every ad was filtered out, is reported as
                // ST_2001 rather than as an empty success.
                if (responseList.isEmpty()) {
                    notifyFailed("ST_2001");
                } else {
                    notifyAdsLoaded(responseList);
                }
            }
        });
    }

    /**
     * Adapts one TTFeedAd to ISTNativeAdResponse; text and image getters read straight from the
     * feed ad, video callbacks are attached once in the constructor, and interaction callbacks are
     * attached on every registration call.
     */
    class TTNativeAdDelegate extends NativeVideoAdDelegateBase implements ISTNativeAdResponse {

        public TTFeedAd feedAd;

        public TTNativeAdDelegate(TTFeedAd feedAd) {
            // Passes the outer adapter's current videoStatusListener to the base class at
            // construction, so a delegate keeps the listener that was set when its load callback
            // ran.
            super(videoStatusListener);
            this.feedAd = feedAd;
            // Start, pause, resume and complete are forwarded to the base class notifications with
            // this delegate as the source; progress, load and error events are only logged or
            // ignored.
            this.feedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                @Override
                public void onVideoAdStartPlay(TTFeedAd ad) {
                    Log.d(TAG, "onVideoAdStartPlay: ");
                    notifyVideoStart(TTNativeAdDelegate.this);
                }

                @Override
                public void onVideoAdPaused(TTFeedAd ad) {
                    Log.d(TAG, "onVideoAdPaused: ");
                    notifyVideoPaused(TTNativeAdDelegate.this);
                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ad) {
                    Log.d(TAG, "onVideoAdContinuePlay: ");
                    notifyVideoResumed(TTNativeAdDelegate.this);
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                }

                @Override
                public void onVideoLoad(TTFeedAd ad) {
                    Log.d(TAG, "onVideoLoad: ");
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    Log.d(TAG, "onVideoError: ");
                }

                @Override
                public void onVideoAdComplete(TTFeedAd ad) {
                    Log.d(TAG, "onVideoAdComplete: ");
                    notifyVideoComplete(TTNativeAdDelegate.this);
                }
            });
        }

        @Override
        public String getAdSource() {
            return "穿山甲";
        }

        @Override
        public String getTitle() {
            return feedAd.getTitle();
        }

        @Override
        public String getDesc() {
            return feedAd.getDescription();
        }

        @Override
        public String getButtonText() {
            return feedAd.getButtonText();
        }

        @Override
        public String getImgUrl() {
            // Only the first image of the list is exposed; a null list, an empty list or a null
            // first entry all give null.
            if (feedAd.getImageList() != null && !feedAd.getImageList().isEmpty()) {
                TTImage image = feedAd.getImageList().get(0);
                if (image != null) {
                    return image.getImageUrl();
                }
                return null;
            } else {
                return null;
            }
        }

        @Override
        public String getIconUrl() {
            return feedAd.getIcon() != null ? feedAd.getIcon().getImageUrl() : null;
        }

        @Override
        public boolean isExpressAd() {
            return false;
        }

        /**
         * The clickableViews argument is not used: the container alone is registered as both the
         * click view and the creative view, so taps anywhere in it reach the listener.
         */
        @Override
        public ViewGroup registerViewForInteraction(ViewGroup container, ViewGroup imgContainer, List<View> clickableViews) {
            List<View> clickView = new ArrayList<>();
            clickView.add(container);


            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(container);

            // Normal clicks and creative clicks both go to notifyAdClicked, so the two cannot be
            // told apart downstream; onAdShow becomes the impression.
            feedAd.registerViewForInteraction(container, clickView, creativeViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                    Log.d(TAG, "onAdClicked: ");
                    notifyAdClicked(TTNativeAdDelegate.this);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                    Log.d(TAG, "onAdCreativeClick: ");
                    notifyAdClicked(TTNativeAdDelegate.this);
                }

                @Override
                public void onAdShow(TTNativeAd ttNativeAd) {
                    Log.d(TAG, "onAdShow: ");
                    notifyAdImpression(TTNativeAdDelegate.this);
                }

            });


            // The SDK's own view is put into imgContainer only when it has no parent yet, because
            // an Android View can have one parent at a time; if it is already attached,
            // imgContainer is left as it was, old children included.
            View view = feedAd.getAdView();
            if (view != null) {
                if (view.getParent() == null) {
                    imgContainer.removeAllViews();
                    imgContainer.addView(view);
                }
            }
            return container;
        }

        @Override
        public ViewGroup registerViewForInteraction(ViewGroup container) {
            Log.d(TAG, "registerViewForInteraction: ");
            // Unlike the three-argument form, this one checks for a null container and returns it
            // without registering anything.
            if (container == null) {
                Log.d(TAG, "registerViewForInteraction: view == null");
                return container;
            }

            List<View> clickView = new ArrayList<>();
            clickView.add(container);


            List<View> creativeViews = new ArrayList<>();
            creativeViews.add(container);

            feedAd.registerViewForInteraction(container, clickView, creativeViews, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                    Log.d(TAG, "onAdClicked: ");
                    notifyAdClicked(TTNativeAdDelegate.this);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                    Log.d(TAG, "onAdCreativeClick: ");
                    notifyAdClicked(TTNativeAdDelegate.this);
                }

                @Override
                public void onAdShow(TTNativeAd ttNativeAd) {
                    Log.d(TAG, "onAdShow: ");
                    notifyAdImpression(TTNativeAdDelegate.this);
                }

            });
            return container;
        }

        @Override
        public Bitmap getAdLogo() {
            return feedAd.getAdLogo();
        }

        /**
         * The lifecycle hooks only log; nothing is released on destroy, and hasExpired returns
         * false, so this class never marks a cached delegate as stale.
         */
        @Override
        public void onPause() {
            Log.d(TAG, "onPause: ");
        }

        @Override
        public void onResume() {
            Log.d(TAG, "onResume: ");
        }

        @Override
        public void onDestroy() {
            Log.d(TAG, "onDestroy: ");
        }

        @Override
        public boolean hasExpired() {
            return false;
        }

        @Override
        public boolean isVideoAd() {
            Log.d(TAG, "isVideoAd: false");
            // Image mode 5 counts as video; the other accepted modes, 2 and 3, count as non-video.
            return feedAd.getImageMode() == 5;
        }

    }
}
