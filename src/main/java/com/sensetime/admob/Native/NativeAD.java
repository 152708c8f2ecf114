/*
 * Loads one native ad through AdLoader, converts the first ad's first material into NativeADData,
 * and reports results to a NativeAdListener. After the ad has loaded, registVeiw attaches a
 * container view. A one-second timer then polls its visibility so that one show event is reported,
 * and clicks are reported once and passed to ClickHandler. The response, adData and containerView
 * fields are set on load and registration, and the timer thread and click handling read them
 * later.
 */
package com.sensetime.admob.Native;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.sensetime.admob.AdLoader;
import com.sensetime.admob.AdRequest;
import com.sensetime.admob.Manager.ClickHandler;
import com.sensetime.admob.STAdData;
import com.sensetime.admob.core.AdReporter;
import com.sensetime.admob.model.AdResponse;
import com.sensetime.admob.download.DownloadListener;
import com.sensetime.admob.internal.utils.ViewVisibleHelper;

import java.util.Timer;
import java.util.TimerTask;

public class NativeAD {
    private final String TAG = "NativeAD";
    Context context;
    private NativeADConfig nativeConfig;
    private Timer checkTimer;
    NativeADData adData;
    ViewGroup containerView;
    // 响应体
    AdResponse response;
    /**
     * Written by the timer thread and read from other threads, hence volatile. Once it is true,
     * startViewCheck schedules nothing and no further show is reported.
     */
    volatile boolean showReported;
    /**
     * Limits the click report to the first click. Later clicks still notify the listener and still
     * reach ClickHandler.
     */
    private boolean clickReported;

    NativeAdListener adListener;
    private static int[] downPoint = new int[2];
    private static int[] upPoint = new int[2];

    /**
     * A null context is ignored and the field stays null. That field is later passed to
     * ViewVisibleHelper and ClickHandler.
     */
    public NativeAD(Context context) {
        if (context != null) {
            this.context = context;
        }
    }

    /**
     * Returns null when the ad, its materials or the first material's picture is missing. Only the
     * first material is used. Empty tips get a label by interaction type: with type 2, tips
     * becomes "下载应用", and any other type gets "查看详情".
     */
    final NativeADData convertToNativeAd(STAdData adData) {
        if (adData != null) {
            STAdData.STMaterial[] materialList = adData.materials;
            if (materialList != null && materialList.length > 0) {
                STAdData.STMaterial material = materialList[0];
                if (TextUtils.isEmpty(material.pic)) {
                    return null;
                }
                NativeADData nativeAd = new NativeADData();
                nativeAd.title = material.title;
                nativeAd.iconUrl = material.iconUrl;
                nativeAd.iconWidth = material.iconWidth;
                nativeAd.iconHeight = material.iconHeight;
                nativeAd.desc = material.desc;
                nativeAd.tips = material.tips;
                nativeAd.pic = material.pic;
                nativeAd.picWidth = material.picWidth;
                nativeAd.picHeight = material.picHeight;
                nativeAd.video = material.video;
                if (TextUtils.isEmpty(nativeAd.getTips())) {
                    nativeAd.tips = (material.interactionType.getType() == 2) ? "下载应用" : "查看详情";
                }
                return nativeAd;
            }
        }
        return null;
    }

    /**
     * Reads response.ads[0] directly, so the load must have succeeded. After notifying and
     * reporting, it returns when the first ad has no materials or no landing URL. ClickHandler
     * therefore runs only with a landing URL, and its download progress is forwarded to the
     * listener.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    final void handleAdClick() {
        if (adListener != null && adData != null) {
            adListener.onAdClicked(adData);
        }
        if (!clickReported) {
            clickReported = true;
            AdReporter.getInstance().reportClick(response, downPoint[0], downPoint[1], upPoint[0], upPoint[1], false);
        }
        STAdData[] adDatas = response.ads;

        String landingUrl = null;
        if (adDatas[0].materials != null && (adDatas[0].materials.length > 0)) {
            landingUrl = adDatas[0].materials[0].landingUrl;
        }
        if (landingUrl == null) {
            return;
        }
        int interactType = response.ads[0].materials[0].interactionType.getType();
        ClickHandler.getInstance().handleClick(context, response, interactType, new DownloadListener() {
            @Override
            public void onFail(String appName) {
                Log.e(TAG, "下载失败");
            }

            @Override
            public void onProgress(int progress) {
                adListener.onADStatusChanged(progress);
            }
        });
    }

    
    /**
     * Checking starts at once and restarts on reattach or when system UI visibility returns to 0;
     * otherwise it stops. Detaching also reports dismissal using the adData captured at
     * registration.
     */
    private void setViewEvents(View view, final NativeADData adData) {
        Log.i(TAG, "setViewEvent");
        startViewCheck();
        view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (visibility == 0) {
                    startViewCheck();
                } else {
                    stopViewCheck();
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {
                handleAdClick();
            }
        });

        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                Log.d(TAG, "onViewAttachedToWindow: ");
                startViewCheck();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                Log.i(TAG, "onViewDetachedFromWindow");
                stopViewCheck();
                if (adListener != null && adData != null) {
                    adListener.onAdDismissed(adData);
                }
            }
        });
    }

    /**
     * Cancels any running timer first, so each instance has at most one. The task first runs after
     * 1000 ms, then every 1000 ms, until ViewVisibleHelper.canShow accepts the container (argument
     * 50) while a listener and ad data exist. It then reports the show, sets showReported before
     * notifying the listener, and stops itself.
     */
    final synchronized void startViewCheck() {
        stopViewCheck();
        if (showReported) {
            Log.d(TAG, "startCheckView: ad has reported show event.");
            return;
        }

        checkTimer = new Timer();
        checkTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (showReported) {
                    stopViewCheck();
                    return;
                }
                if (ViewVisibleHelper.canShow(context, containerView, 50)) {
                    Log.d(TAG, "run: startCheckView 2");
                    if (adListener != null && adData != null) {
                        Log.d(TAG, "run: startCheckView 3");
                        AdReporter.getInstance().reportShow(response, false);
                        showReported = true;
                        adListener.onAdShow(adData);
                        stopViewCheck();
                    }
                }
            }
        }, 1000L, 1000L);
    }

    /**
     * Once checkTimer is cleared, further calls only log.
     */
    final synchronized void stopViewCheck() {
        Log.d(TAG, "stopViewCheck: ");
        if (checkTimer != null) {
            checkTimer.cancel();
            checkTimer = null;
        }
    }

    public NativeAdListener getAdListener() {
        return adListener;
    }

    /**
     * A null config is replaced by a default one. The listener is stored before loading, so
     * results go to the listener from the latest call. Only the first ad is converted. A failed
     * conversion reports no-ad with "-11", and a load failure passes its code as a string with
     * null ad data.
     */
    public void LoadAD(NativeADConfig config, NativeAdListener listener) {

        if (config != null) {
            nativeConfig = config;
        } else {
            nativeConfig = new NativeADConfig.Builder().build();
        }

        adListener = listener;
        AdRequest request = new AdRequest();
        request.setPositionId(nativeConfig.getPositionId());
        request.setAdType(AdResponse.AdType.NATIVEAD.getValue());
        request.setPreload(false);
        new AdLoader().load(request, new AdLoader.AdLoadListener() {
            @Override
            public void onLoaded(final AdResponse adResponse, int durationND, Object otherObject) {


                response = adResponse;
                adData = convertToNativeAd(response.ads[0]);
                if (adData != null) {
                    if (adListener != null) {
                        adListener.onADLoaded(adData);
                    }
                } else {
                    if (adListener != null) {
                        adListener.onNoAd(String.valueOf(-11));
                    }
                }
            }

            @Override
            public void onFailed(int errCode) {
                if (null != adListener) {
                    adListener.onADError(null, String.valueOf(errCode));
                }
            }
        });
    }

    public NativeADConfig getNativeConfig() {
        return nativeConfig;
    }

    public View getmNativeView() {
        return containerView;
    }

    /**
     * Call after loading. The adData passed here is the one the dismiss callback uses, and
     * handleAdClick needs the loaded response.
     */
    public void registVeiw(ViewGroup viewGroup) {
        this.containerView = viewGroup;
        setViewEvents(containerView, adData);
    }
}
