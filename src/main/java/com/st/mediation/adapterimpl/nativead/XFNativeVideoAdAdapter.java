/*
 * Adapts the VoiceAds video ad SDK (IFLYVideoAd) to the mediation layer's native ad response.
 * loadAdOnUiThread checks the context, app id, placement id and a load count capped at one, then
 * creates a delegate whose postStartCheck builds and loads the SDK ad on the UI thread. The SDK
 * callbacks store the returned VideoDataRef and cache the video, and the ad is reported as loaded
 * only once caching finishes. The delegate serves creative fields from that VideoDataRef and puts
 * the SDK's video view into the caller's container when views are registered. A one-second timer
 * then reports exposure once the registered view is visible, and attach and system-UI visibility
 * listeners start and stop that timer.
 */
package com.st.mediation.adapterimpl.nativead;

import sdk.mediation.internal.core.listener.NativeAdMaterial;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.voiceads.IFLYVideoAd;
import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.conn.VideoDataRef;
import com.iflytek.voiceads.listener.IFLYVideoListener;
import com.iflytek.voiceads.poly.IFLYPolyBase;
import com.sensetime.admob.internal.utils.DeviceInfoUtils;
import com.sensetime.admob.internal.utils.ViewVisibleHelper;
import com.sensetime.admob.utils.ThreadHelper;
import com.st.mediation.R;
import com.st.mediation.adapterimpl.BaseAdAdapter;
import com.st.mediation.ads.nativead.api.ISTNativeAdResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class XFNativeVideoAdAdapter extends BaseAdAdapter<ISTNativeAdResponse> {

    public static final String TAG = "XFNativeVideoAdAdapter";

    public IFLYVideoAd videoAd;
    public XFNativeVideoAdDelegate videoDelegate;
    /**
     * Passed to the delegate's base constructor, so it must be read from the extras before the
     * delegate is created, as happens in loadAdOnUiThread.
     */
    public NativeAdMaterial videoStatusListener;

    @Override
    public void loadAdOnUiThread(HashMap<String, Object> localExtra) {
        Log.d(TAG, "loadAdOnUiThread: ");
        // Caps the requested count at one ad: 3 becomes 1, while 0 or a negative count stays as it
        // is and fails the check below.
        loadNumber = Math.min(loadNumber, 1);
        // localExtra must not be null, and a value stored under this key that is not a
        // NativeAdMaterial throws ClassCastException on the cast.
        if (localExtra.containsKey("key_video_status_listener")) {
            videoStatusListener = (NativeAdMaterial) localExtra.get("key_video_status_listener");
        }
        if (this.context != null
                && !TextUtils.isEmpty(appId)
                && !TextUtils.isEmpty(placementId)
                && loadNumber > 0) {
            videoDelegate = new XFNativeVideoAdDelegate();
            videoDelegate.postStartCheck();
        } else {
            Log.d(TAG, "loadAdOnUiThread: appId = " + appId + "; placementId = " + placementId + "; expect ad num = " + loadNumber);
            // Any failed precondition is reported with the same code, ST_1001.
            notifyFailed("ST_1001");
        }
    }

    class XFNativeVideoAdDelegate extends NativeVideoAdDelegateBase implements ISTNativeAdResponse {

        // Polls the ad view's visibility until an exposure has been reported.
        public Timer viewCheckTimer;
        /**
         * Set in onAdLoaded; the creative getters below dereference it, so they may only be called
         * after the load succeeds.
         */
        public VideoDataRef videoDataRef;

        /**
         * Set only in onVideoCached; while it is null, registerViewForInteraction returns null and
         * registers nothing.
         */
        public ViewGroup adView;
        /**
         * Volatile because the Timer thread writes it and the UI thread reads it.
         */
        public volatile boolean hasReportedShow;
        /**
         * The view and attach listener from the last registration, kept so releaseView can undo
         * them.
         */
        private ViewGroup attachedView;
        private View.OnAttachStateChangeListener attachListener;

        public XFNativeVideoAdDelegate() {
            super(videoStatusListener);
        }

        /**
         * Stops any running timer first, so each delegate has at most one timer. Its task runs on
         * the Timer's own thread, first after 1000 ms and then every 1000 ms. Synchronized
         * together with stopViewCheck so that starting and cancelling cannot interleave.
         */
        public final synchronized void startViewCheck(final View viewForAttach) {
            stopViewCheck();
            if (hasReportedShow) {
                Log.d(TAG, "startCheckView: ad has reported show event.");
                return;
            }
            viewCheckTimer = new Timer();
            viewCheckTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (hasReportedShow) {
                        // Cancelling from inside the running task is allowed by java.util.Timer
                        // and ends further runs.
                        stopViewCheck();
                        return;
                    }
                    boolean canShow = ViewVisibleHelper.canShow(XFNativeVideoAdAdapter.this.context, viewForAttach, 20);
                    if (canShow) {
                        Log.d(TAG, "run: startCheckView 2");
                        // The SDK decides whether the exposure counts; if it returns false, the
                        // flag stays false and the next tick checks again.
                        boolean effectShow = videoDataRef.onExposure(viewForAttach);
                        hasReportedShow = effectShow;
                        if (hasReportedShow) {
                            // Fires at most once per delegate, because once the flag is true every
                            // later start or tick exits early.
                            notifyAdImpression(XFNativeVideoAdDelegate.this);
                        }
                    }
                }
            }, 1000, 1000);
        }

        public final synchronized void stopViewCheck() {
            Log.d(TAG, "stopViewCheck: ");
            if (viewCheckTimer != null) {
                viewCheckTimer.cancel();
                viewCheckTimer = null;
            }
        }

        /**
         * Undoes one registration. The parent's tag is cleared only if it still points to this
         * delegate, so a view already taken over by another ad keeps its tag.
         */
        private void releaseView() {
            stopViewCheck();
            if (null != attachedView) {
                attachedView.removeOnAttachStateChangeListener(attachListener);
                // The drawable resource id serves only as a unique tag key.
                if (attachedView.getTag(R.drawable.xf_ad_logo) == this) {
                    attachedView.setTag(R.drawable.xf_ad_logo, null);
                }
                attachedView = null;
                attachListener = null;
            }
        }


        @Override
        public void onDestroy() {
            Log.d(TAG, "onDestroy: ");
            releaseView();
        }

        @Override
        public void onPause() {
            Log.d(TAG, "onPause: ");
        }

        @Override
        public void onResume() {
            Log.d(TAG, "onResume: ");
        }

        @Override
        public Bitmap getAdLogo() {
            // Decodes a new bitmap on every call.
            return BitmapFactory.decodeResource(XFNativeVideoAdAdapter.this.context.getResources(), R.drawable.xf_ad_logo);
        }

        @Override
        public String getAdSource() {
            return "VoiceAds";
        }

        @Override
        public String getButtonText() {
            String ctaText = videoDataRef.getCtatext();
            // Falls back to a fixed default label when the SDK gives no call-to-action text.
            return TextUtils.isEmpty(ctaText) ? "查看详情" : ctaText;
        }

        @Override
        public String getDesc() {
            return videoDataRef.getDesc();
        }

        @Override
        public String getIconUrl() {
            return videoDataRef.getIconUrl();
        }

        @Override
        public String getImgUrl() {
            return videoDataRef.getImgUrl();
        }

        @Override
        public String getTitle() {
            return videoDataRef.getTitle();
        }

        @Override
        public boolean hasExpired() {
            // These ads are never reported as expired.
            return false;
        }

        @Override
        public boolean isExpressAd() {
            return false;
        }

        @Override
        public boolean isVideoAd() {
            return true;
        }

        @Override
        public ViewGroup registerViewForInteraction(final ViewGroup parentView) {
            // This overload registers nothing and always returns null.
            return null;
        }

        @Override
        public ViewGroup registerViewForInteraction(final ViewGroup parentView, ViewGroup materialContainer, List<View> clickViews) {
            if (adView == null) {
                Log.d(TAG, "registerViewForInteraction: ad view not loaded");
                return null;
            }

            // Replaces any click listener already on these views. notifyAdClicked runs only when
            // the SDK's onClick accepts the click.
            if (clickViews != null && !clickViews.isEmpty()) {
                for (View clickView : clickViews) {
                    clickView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean canClick = videoDataRef.onClick(v);
                            if (canClick) {
                                notifyAdClicked(XFNativeVideoAdDelegate.this);
                            }
                        }
                    });
                }
            }
            // A View can have only one parent, and addView below would throw IllegalStateException
            // if adView were still attached elsewhere.
            try {
                ViewGroup container = ((ViewGroup) adView.getParent());
                if (container != null) {
                    container.removeView(adView);
                }
            } catch (Throwable throwable) {
                Log.d(TAG, "registerViewForInteraction: exception = " + throwable.getMessage());
            }
            // With a null container the video is not shown, but exposure tracking on parentView
            // still starts.
            if (materialContainer != null) {
                materialContainer.removeAllViews();
                videoAd.showAd();
                materialContainer.addView(adView);
            }
            // The tag records which delegate last registered this parentView. Releasing that
            // delegate stops its timer and listener, so a reused parent view tracks only one ad.
            Object previous = parentView.getTag(R.drawable.xf_ad_logo);
            if (previous instanceof XFNativeVideoAdDelegate) {
                ((XFNativeVideoAdDelegate) previous).releaseView();
            }
            // Also drops this delegate's own earlier registration on any other view before binding
            // to parentView.
            releaseView();
            parentView.setTag(R.drawable.xf_ad_logo, this);
            startViewCheck(parentView);
            // Replaces any earlier system UI listener on parentView. The check resumes only when
            // visibility equals SYSTEM_UI_FLAG_VISIBLE and pauses for every other value.
            parentView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    Log.d(TAG, "onSystemUiVisibilityChange: visibility == " + visibility);
                    if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                        startViewCheck(parentView);
                    } else {
                        stopViewCheck();
                    }
                }
            });
            // The listener is removed again when another ad registers this parentView or this ad
            // is destroyed.
            attachedView = parentView;
            // Pauses polling while parentView is detached from its window and resumes it when
            // reattached; startViewCheck returns at once after an exposure has been reported.
            attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    Log.d(TAG, "onViewAttachedToWindow: ");
                    startViewCheck(parentView);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    Log.d(TAG, "onViewDetachedFromWindow: ");
                    stopViewCheck();
                }
            };
            parentView.addOnAttachStateChangeListener(attachListener);
            // The parentView passed in is returned as the registered view.
            return parentView;
        }

        /**
         * Posts creation and loading of the SDK ad to the UI thread; any exception thrown during
         * setup is reported as ST_1004.
         */
        public final void postStartCheck() {
            ThreadHelper.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        IFLYPolyBase.init(null);
                        videoAd = new IFLYVideoAd(XFNativeVideoAdAdapter.this.context, XFNativeVideoAdAdapter.this.placementId, 0, new IFLYVideoListener() {
                        @Override
                        public void onAdClick() {
                            Log.d(TAG, "onAdClick: ");
                        }
                        @Override
                        public void onAdFailed(AdError error) {
                            Log.d(TAG, "onAdFailed: ADAPTER_ERROR = " + (error == null ? "unknown" : (error.getErrorCode() + "_" + error.getErrorDescription())));
                            // SDK load failures are reported as ST_2001, whatever their error
                            // code.
                            notifyFailed("ST_2001");
                        }
                        @Override
                        public void onAdLoaded(VideoDataRef videoDataRef) {
                            Log.d(TAG, "onAdLoaded: ");
                            XFNativeVideoAdDelegate.this.videoDataRef = videoDataRef;
                            // A successful load is not yet reported; the video is cached first.
                            videoAd.cacheVideo();
                        }
                        @Override
                        public void onAdPlayError() {
                            Log.d(TAG, "onAdPlayError: ");
                        }
                        @Override
                        public void onCancel() {
                            Log.d(TAG, "onCancel: ");
                        }
                        @Override
                        public void onConfirm() {
                            Log.d(TAG, "onConfirm: ");
                        }
                        @Override
                        public void onVideoCached() {
                            Log.d(TAG, "onVideoCached: ");
                            // Success is reported only here, so adView and videoDataRef are both
                            // set before the caller is notified.
                            adView = videoAd.getVideoView();
                            notifyAdLoaded(XFNativeVideoAdDelegate.this);
                        }
                        @Override
                        public void onVideoComplete() {
                            Log.d(TAG, "onVideoComplete: ");
                            XFNativeVideoAdDelegate.this.notifyVideoComplete(XFNativeVideoAdDelegate.this);
                        }
                        @Override
                        public void onVideoReplay() {
                            Log.d(TAG, "onVideoReplay: ");
                            XFNativeVideoAdDelegate.this.notifyVideoReplay(XFNativeVideoAdDelegate.this);
                        }
                        @Override
                        public void onVideoStart() {
                            Log.d(TAG, "onVideoStart: ");
                            XFNativeVideoAdDelegate.this.notifyVideoStart(XFNativeVideoAdDelegate.this);
                        }
                    });
                        // Parameters are set before loadAd so they apply to this request.
                        videoAd.setParameter("app_ver", DeviceInfoUtils.getAppVersion());
                        videoAd.setParameter("oaid", DeviceInfoUtils.getAndroidId());
                        videoAd.loadAd();

                        Log.d(TAG, "run: mPlacementIdd " + XFNativeVideoAdAdapter.this.placementId);
                    } catch (Throwable throwable) {
                        Log.d(TAG, "run: XF_EXCEPTION = " + throwable.getMessage());
                        notifyFailed("ST_1004");
                    }
                }
            });
        }
    }
}
