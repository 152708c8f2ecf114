/*
 * Adapts a MobAdSdk splash ad to the mediation's splash response contract. loadAdOnUiThread needs
 * an Activity and a container from extras. It builds a delegate whose constructor adds a hidden,
 * full-size FrameLayout to the container, and loadSplashAd initialises the library and loads the
 * ad into that layout. Library callbacks are forwarded through the base adapter's notify methods,
 * with the delegate as the response. showAd reveals the layout, and cancel removes it from the
 * container on the UI thread.
 */
package com.st.mediation.adapterimpl.splash;

import util.log.format.helper.AdLogHelper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mob.adsdk.MobAdSdk;
import com.mob.adsdk.splash.SplashAd;
import com.mob.adsdk.splash.SplashAdListener;
import com.mob.adsdk.splash.SplashAdLoader;
import com.mob.adsdk.splash.SplashInteractionListener;
import com.mob.adsdk.widget.GrantCallback;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.sensetime.admob.utils.ThreadHelper;
import com.st.mediation.adapterimpl.BaseAdAdapter;
import com.st.mediation.ads.splash.api.ISTSplashAdResponse;

import java.util.HashMap;

/**
 * 开屏广告
 */
public class YKSplashAdAdapter extends BaseAdAdapter<ISTSplashAdResponse> {
    public static final String TAG23 = YKSplashAdAdapter.class.getSimpleName();
    public YKSplashAdDelegate delegate;


    @Override
    public void loadAdOnUiThread(HashMap<String, Object> extras) {
        Log.d(TAG23, "loadAdOnUiThread: ");
        Activity activity = (Activity) extras.get("key_activity");
        ViewGroup container = (ViewGroup) extras.get("key_ad_container");
        // A missing Activity or container, or an empty id, reports ST_1001 and returns before a
        // delegate exists, so a later cancel has nothing to remove.
        if (activity == null || container == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            AdLogHelper.logAndReportError(AdLogHelper.newBuilder("loadAdOnUiThread: appId = ").append(appId).append("; placementId = "), placementId, TAG23, this, "ST_1001");
            return;
        }
        delegate = new YKSplashAdDelegate(activity, container);
        delegate.loadSplashAd();
    }

    @Override
    public void cancel() {
        Log.d(TAG23, "cancel: ");
        if (delegate != null) {
            delegate.removeAdView();
        }
    }

    @Override
    public boolean canLoadAdInParallel() {
        // Declares that this adapter does not load in parallel.
        return false;
    }

    class YKSplashAdDelegate implements SplashADListener, ISTSplashAdResponse {
        public Activity activity;
        public ViewGroup container;
        public FrameLayout adLayout;

        public YKSplashAdDelegate(Activity activity, ViewGroup container) {
            this.activity = activity;
            this.container = container;
            // The layout fills the container and starts fully transparent, so the ad can be drawn
            // during loading without being seen until showAd sets alpha to 1. It is attached to
            // the container immediately, which is why cancel has to remove it.
            this.adLayout = new FrameLayout(activity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            this.adLayout.setLayoutParams(layoutParams);
            this.adLayout.setAlpha(0);
            this.container.addView(adLayout);
        }

        // 开屏广告失败到达这里
        @Override
        public void onNoAD(AdError adError) {
            // A null error is logged as unknown rather than dereferenced. Otherwise the code and
            // message are joined by an underscore, e.g. code 3 with message x is logged as 3_x.
            Log.d(TAG23, AdLogHelper.newBuilder("onNoAD: ADAPTER_ERROR = ").append(adError == null ? "unknown" : (adError.getErrorCode() + "_" + adError.getErrorMsg())).toString());
            notifyFailed("ST_2001");
        }

        //广告成功到达这里
        @Override
        public void onADPresent() {
            Log.d(TAG23, "onADPresent: ");
            notifyAdLoaded(delegate);
        }

        @Override
        public void onADClicked() {
            Log.d(TAG23, "onADClicked: ");
            notifyAdClicked(this);
        }

        @Override
        public void onADExposure() {
            Log.d(TAG23, "onADExposure: ");
            notifyAdImpression(this);
        }

        @Override
        public void onADDismissed() {
            Log.d(TAG23, "onADDismissed: ");
            // Skip is reported before dismissal, and only when a listener is set. This calls the
            // listener directly instead of going through the notify helpers.
            if (adListener != null) {
                adListener.onAdSkipped(this);
                adListener.onAdDismissed(this);
            }
        }

        @Override
        public void onADTick(long millisUntilFinished) {
            Log.d(TAG23, "onADTick: ");
        }

        @Override
        public void showAd() {
            Log.d(TAG23, "showAd: ");
            FrameLayout frameLayout = adLayout;
            // Only the alpha changes: the ad is already inside the attached layout, so showing it
            // just makes the layout visible.
            frameLayout.setAlpha(1);
        }

        @Override
        public boolean hasExpired() {
            return false;
        }

        @Override
        public String getAdSource() {
            return "智达品效通";
        }

        public final void loadSplashAd() {
            try {
                // appId must hold two parts joined by an underscore, e.g. abc_def initialises with
                // abc and def. Without an underscore, appInfo[1] throws
                // ArrayIndexOutOfBoundsException, and the catch below reports that as ST_1004.
                String[] appInfo = appId.split("_");
                MobAdSdk.initMobAd(context, appInfo[0], appInfo[1]);
                // Privacy consent is submitted as granted before loading, and its callback only
                // logs either outcome.
                MobAdSdk.submitPrivacyGrantResult(true, new GrantCallback<Void>() {
                    @Override
                    public void onComplete(Void a) {
                        Log.d(TAG23, "onComplete: ");
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.d(TAG23, "onFailure: ");
                    }
                });
                SplashAdListener listener = new SplashAdListener() {

                    @Override
                    public void onError(int error, String msg) {
                        Log.d(TAG23, "onError: ADAPTER_ERROR = " + error + "_" + msg);
                        notifyFailed("ST_2001");
                    }

                    @Override
                    public void onLoaded(SplashAd ad) {
                        if (ad == null) {
                            // A null ad counts as a load failure and gets the same code as
                            // onError.
                            notifyFailed("ST_2001");
                        } else {
                            notifyAdLoaded(YKSplashAdDelegate.this);
                            // Clicks are forwarded only through this listener, which is set only
                            // on a non-null loaded ad after it has been reported as loaded.
                            ad.setInteractionListener(new SplashInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    Log.d(TAG23, "onAdClicked: ");
                                    notifyAdClicked(YKSplashAdDelegate.this);
                                }
                            });
                        }
                    }

                    @Override
                    public void onAdExposure() {
                        Log.d(TAG23, "onAdExposure: ");
                        notifyAdImpression(YKSplashAdDelegate.this);
                    }

                    @Override
                    public void onAdTick(long l) {
                        Log.d(TAG23, "onAdTick: l" + l);
                    }

                    @Override
                    public void onAdClosed() {
                        Log.d(TAG23, "onAdClosed: ");
                        notifyAdDismissed(YKSplashAdDelegate.this);
                    }
                };
                // The loader draws into adLayout, so the ad stays invisible until showAd changes
                // the alpha.
                SplashAdLoader splashAdLoader = new SplashAdLoader(activity, adLayout, null, placementId, listener, 0);
                splashAdLoader.loadAd();
            } catch (Throwable e) {
                AdLogHelper.logThrowable(e, AdLogHelper.newBuilder("run: ST_EXCEPTION = "), TAG23);
                notifyFailed("ST_1004");
            }
        }


        /**
         * Posted to the UI thread because changes to the view hierarchy belong there. It undoes
         * the addView done in the constructor.
         */
        public void removeAdView() {
            ThreadHelper.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    container.removeView(adLayout);
                }
            });
        }
    }
}
