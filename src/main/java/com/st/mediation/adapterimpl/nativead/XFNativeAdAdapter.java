/*
 * Wraps a native ad SDK behind the ISTNativeAdResponse interface so the mediation layer can load
 * and show one of its ads. loadAdOnUiThread validates the inputs and creates a delegate, which
 * builds and loads the SDK ad on the UI thread and reports success or failure through the
 * BaseAdAdapter notify methods. The delegate's accessors read the NativeDataRef stored by
 * onAdLoaded, so they assume the load has already succeeded. Registering a container tags it with
 * the delegate, sets click, system UI and attach listeners, and starts a one-second polling timer
 * that reports a single impression, guarded by the shared reported flag.
 */
package com.st.mediation.adapterimpl.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.voiceads.IFLYNativeAd;
import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.conn.NativeDataRef;
import com.iflytek.voiceads.listener.IFLYNativeListener;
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

public class XFNativeAdAdapter extends BaseAdAdapter<ISTNativeAdResponse> {
    public static final String TAG = "XFNativeAdAdapter";

    public IFLYNativeAd iflyNativeAd;
    public XFNativeAdDelegate nativeAdDelegate;

    @Override
    public void loadAdOnUiThread(HashMap<String, Object> options) {
        Log.d(TAG, "loadAdOnUiThread: ");
        Integer adNum = 1;
        // Caps the request at one ad: a requested 3 becomes 1, while 0 or a negative value passes
        // through and fails the check below.
        loadNumber = Math.min(loadNumber, adNum);
        if (null == context || TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId) || loadNumber <= 0) {
            Log.d(TAG, "loadAdOnUiThread: appId = " + appId + "; placementId = " + placementId + "; expect ad num = " + loadNumber);
            notifyFailed("ST_1001");
            return;
        }
        // Each load replaces the previous delegate held in this field.
        nativeAdDelegate = new XFNativeAdDelegate();
        nativeAdDelegate.initAndLoadAd();
    }


    /**
     * Holds one loaded ad and its view bindings; it is handed to the notify callbacks as the ad
     * response.
     */
    class XFNativeAdDelegate implements ISTNativeAdResponse {
        public NativeDataRef nativeAd;
        public Timer viewCheckTimer;
        /**
         * Volatile because the timer thread writes it while UI-thread calls to startViewCheck read
         * it; once true, no further exposure checks run.
         */
        public volatile boolean reported;
        /**
         * Kept with the listener so releaseView can later detach exactly what this delegate added.
         */
        private ViewGroup attachedGroup;
        private View.OnAttachStateChangeListener attachListener;

        @Override
        public String getAdSource() {
            return "VoiceAds";
        }

        @Override
        public boolean isExpressAd() {
            return false;
        }

        @Override
        public boolean hasExpired() {
            return false;
        }

        @Override
        public ViewGroup registerViewForInteraction(ViewGroup adContainer, ViewGroup viewGroup, List<View> list) {
            return null;
        }

        @Override
        public ViewGroup registerViewForInteraction(final ViewGroup group) {
            // The container's tag, keyed by a drawable resource id, records which delegate owns
            // it, so a reused container first releases the old delegate and only one timer polls
            // per group.
            Object previous = group.getTag(R.drawable.xf_ad_logo);
            if (previous instanceof XFNativeAdDelegate) {
                ((XFNativeAdDelegate) previous).releaseView();
            }
            // Also drops any other group this same delegate was bound to before binding the new
            // one.
            releaseView();
            group.setTag(R.drawable.xf_ad_logo, this);
            startViewCheck(group);

            group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The SDK returns whether it accepted the click, and only an accepted click is
                    // forwarded as a click event.
                    boolean reportClick = nativeAd.onClick(group);
                    if (reportClick) {
                        notifyAdClicked(XFNativeAdDelegate.this);
                    }
                    Log.d(TAG, "onClick: click report result: " + reportClick);
                }
            });

            // Polling follows system UI visibility: it restarts when VISIBLE and stops for any
            // other value.
            group.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    Log.d(TAG, "onSystemUiVisibilityChange: visibility == " + visibility);
                    if (visibility == View.VISIBLE) {
                        startViewCheck(group);
                    } else {
                        stopViewCheck();
                    }
                }
            });

            attachedGroup = group;
            // Attach and detach restart and stop polling, so a container scrolled off and back on
            // resumes checking.
            attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    Log.d(TAG, "onViewAttachedToWindow: ");
                    startViewCheck(group);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    Log.d(TAG, "onViewDetachedFromWindow: ");
                    stopViewCheck();
                }
            };
            group.addOnAttachStateChangeListener(attachListener);

            return group;
        }

        @Override
        public Bitmap getAdLogo() {
            // Decodes a new Bitmap on every call.
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.xf_ad_logo);
        }

        @Override
        public boolean isVideoAd() {
            return false;
        }

        @Override
        public String getIconUrl() {
            return nativeAd.getIconUrl();
        }

        @Override
        public String getImgUrl() {
            return nativeAd.getImgUrl();
        }

        @Override
        public String getTitle() {
            return nativeAd.getTitle();
        }

        @Override
        public String getDesc() {
            return nativeAd.getDesc();
        }

        @Override
        public String getButtonText() {
            String btnText = nativeAd.getCtatext();
            // Falls back to a fixed label when the SDK supplies no call-to-action text.
            return TextUtils.isEmpty(btnText) ? "查看详情" : btnText;
        }

        public final void initAndLoadAd() {
            ThreadHelper.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The SDK is initialised, with a null argument, before the ad object is
                        // constructed.
                        IFLYPolyBase.init(null);
                        iflyNativeAd = new IFLYNativeAd(context, placementId, new IFLYNativeListener() {

                            @Override
                            public void onAdFailed(AdError error) {
                                Log.d(TAG, "onAdFailed: ADAPTER_ERROR = " + (null == error ? "unknown" : error.getErrorCode() + "_" + error.getErrorDescription()));
                                notifyFailed("ST_2001");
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
                            public void onAdLoaded(NativeDataRef nativeDataRef) {
                                Log.d(TAG, "onAdLoaded: ");
                                nativeAd = nativeDataRef;
                                notifyAdLoaded(XFNativeAdDelegate.this);
                            }

                        });
                        // Parameters are set before loadAd so they apply to this request.
                        iflyNativeAd.setParameter("app_ver", DeviceInfoUtils.getAppVersion());
                        iflyNativeAd.setParameter("oaid", DeviceInfoUtils.getAndroidId());
                        iflyNativeAd.loadAd();

                        Log.d(TAG, "run: mPlacementIdd " + placementId);
                    } catch (Throwable e) {
                        Log.d(TAG, "run: XF_EXCEPTION = " + e);
                        notifyFailed("ST_1004");
                    }
                }
            });
        }


        /**
         * Synchronized with stopViewCheck because both the UI thread and the timer thread call
         * into them. Stopping first means repeated calls from attach or visibility events replace
         * the timer rather than stacking a second one.
         */
        public final synchronized void startViewCheck(final View view) {
            stopViewCheck();
            if (reported) {
                Log.d(TAG, "startCheckView: ad has reported show event.");
                return;
            }
            viewCheckTimer = new Timer();
            viewCheckTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (reported) {
                        // The task cancels its own timer once an impression has been reported.
                        stopViewCheck();
                        return;
                    }

                    // The view, with the value 20, is passed to ViewVisibleHelper.canShow, which
                    // decides whether this tick counts as visible.
                    final boolean visible = ViewVisibleHelper.canShow(context, view, 20);
                    if (visible) {
                        Log.d(TAG, "run: startCheckView 2");
                        // reported takes the SDK's answer, so a refused exposure leaves it false
                        // and the next tick tries again.
                        reported = nativeAd.onExposure(view);
                        if (reported) {
                            notifyAdImpression(XFNativeAdDelegate.this);
                        }
                    }
                }
            }, 1000, 1000);
        }

        /**
         * Safe to call repeatedly; with no timer running it only logs.
         */
        public final synchronized void stopViewCheck() {
            Log.d(TAG, "stopViewCheck: ");
            if (null != viewCheckTimer) {
                viewCheckTimer.cancel();
                viewCheckTimer = null;
            }
        }

        /**
         * Undoes registration: stops polling and removes the attach listener. The click and system
         * UI listeners stay on the group until a later registration replaces them.
         */
        private void releaseView() {
            stopViewCheck();
            if (null != attachedGroup) {
                attachedGroup.removeOnAttachStateChangeListener(attachListener);
                // Clears the tag only if it still points here, so a newer delegate's claim on the
                // same group is kept.
                if (attachedGroup.getTag(R.drawable.xf_ad_logo) == this) {
                    attachedGroup.setTag(R.drawable.xf_ad_logo, null);
                }
                attachedGroup = null;
                attachListener = null;
            }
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
        public void onDestroy() {
            Log.d(TAG, "onDestroy: ");
            // Destroy only releases the view binding and its timer.
            releaseView();
        }
    }
}
