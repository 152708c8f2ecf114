/*
 * Builds a splash screen from an iFlytek native ad image. The constructor inflates the layout and
 * wires the skip and click handlers. loadAd requests the ad; on success fetchImage downloads its
 * image and calls onAdLoaded with the splash view. showAD then decodes the downloaded file, starts
 * a five-second countdown and records the exposure, so it needs loadAd and onAdLoaded to have run
 * first. The static accessors let the anonymous callbacks read and set the instance's fields.
 */
package com.st.mediation.adapterimpl.ext_util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.voiceads.IFLYNativeAd;
import com.iflytek.voiceads.config.AdError;
import com.iflytek.voiceads.conn.NativeDataRef;
import com.iflytek.voiceads.listener.IFLYNativeListener;
import com.sensetime.admob.dislrucache.CacheUtil;
import com.sensetime.admob.download.FileFetcher;
import com.sensetime.admob.internal.utils.DeviceInfoUtils;
import com.sensetime.admob.utils.ThreadHelper;
import com.st.mediation.R;

public class XunFeiSplashImageAd {

    public static final String TAG = "XunFeiSplashImageAd";

    /**
     * onAdFailedToLoad gets either the SDK error code or -1 when the image download fails. The
     * countdown ends with onAdDismissed, while tapping the countdown view gives onAdSkipped.
     */
    public interface XFImageSplashAdListener {

        void onAdShow();

        void onAdClicked();

        void onAdLoaded(View view);

        void onAdFailedToLoad(int error);

        void onAdDismissed();

        void onAdSkipped();
    }

    public final Context context;
    public final String adId;
    public final XFImageSplashAdListener listener;
    /**
     * Set when the SDK delivers an ad and null before that. It gates both click forwarding and
     * showAD.
     */
    public NativeDataRef nativeDataRef;
    public IFLYNativeAd nativeAd;
    public final View splashView;
    public final TextView countDownView;
    public final ImageView imageView;
    /**
     * Local file path set by the download callback and decoded in showAD.
     */
    public String imagePath;
    /**
     * Created in showAD. The skip handler cancels it so onFinish does not also fire.
     */
    private CountDownTimer countDownTimer;

    public XunFeiSplashImageAd(Context context, String adId, XFImageSplashAdListener listener) {

        this.context = context;
        this.adId = adId;
        this.listener = listener;

        // Disk cache setup is posted to a worker thread and not awaited, so the constructor
        // returns, and loadAd can start, before it finishes.
        if (!CacheUtil.mIsInitialized) {
            ThreadHelper.postOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    CacheUtil.initializeDiskCache(getContext(XunFeiSplashImageAd.this));
                }
            });
        }
        Log.d(TAG, "XunFeiSplashImageAd: ");
        // Inflated without a parent; the caller attaches the view it receives through onAdLoaded.
        splashView = LayoutInflater.from(context).inflate(R.layout.xf_image_splash_view, null);

        countDownView = splashView.findViewById(R.id.xf_splash_image_count_down_view);

        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before showAD the timer is null, and a skip then only notifies the listener.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (getListener(XunFeiSplashImageAd.this) != null) {
                    getListener(XunFeiSplashImageAd.this).onAdSkipped();
                }
            }
        });
        // Stays hidden until showAD, so the skip control is not visible during loading.
        countDownView.setVisibility(View.INVISIBLE);

        imageView = splashView.findViewById(R.id.xf_splash_image_view);

        splashView.findViewById(R.id.xf_splash_image_clickable_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before an ad has loaded are ignored. Otherwise the click goes to the SDK
                // with the tapped view and then to the listener.
                if (getNativeDataRef(XunFeiSplashImageAd.this) != null) {
                    getNativeDataRef(XunFeiSplashImageAd.this).onClick(view);
                    if (getListener(XunFeiSplashImageAd.this) != null) {
                        getListener(XunFeiSplashImageAd.this).onAdClicked();
                    }
                }
            }
        });

    }

    public void loadAd() {
        // Each call creates a new IFLYNativeAd and replaces the previous one.
        nativeAd = new IFLYNativeAd(context, adId, new IFLYNativeListener() {
            @Override
            public void onConfirm() {
                Log.d(TAG, "onConfirm: ");
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "onCancel: ");
            }

            @Override
            public void onAdFailed(AdError adError) { // 广告加载失败回调
                Log.d(TAG, "onAdFailed: ");
                if (getListener(XunFeiSplashImageAd.this) != null) {
                    getListener(XunFeiSplashImageAd.this).onAdFailedToLoad(adError.getErrorCode());
                }
            }

            @Override
            public void onAdLoaded(NativeDataRef nativeDataRef) { // 广告请求成功回调
                Log.d(TAG, "onAdLoaded: ");
                // A null ad reports nothing to the listener, so the caller gets neither success
                // nor failure.
                if (nativeDataRef != null) {
                    setNativeDataRef(XunFeiSplashImageAd.this, nativeDataRef);
                    fetchImage(XunFeiSplashImageAd.this, nativeDataRef.getImgUrl());
                }
            }
        });

        nativeAd.setParameter("download_alert", false);//设置下载确认框参数
        nativeAd.setParameter("app_ver", DeviceInfoUtils.getAppVersion());// 设置应用版本号参数
        nativeAd.loadAd();
    }


    public void showAD() {

        // Does nothing until an ad has loaded. Decode errors are swallowed, so the countdown and
        // exposure still go ahead even if the image can't be shown.
        if (nativeAd != null && nativeDataRef != null) {
            // 设置广告的监测，onExposure函数参数需要添加该广告的view
            try {
                countDownView.setVisibility(View.VISIBLE);
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                imageView.setImageBitmap(bitmap);
            } catch (Throwable throwable) {

            }

            // Five seconds in total, ticking each second. Integer division truncates, so 3998 ms
            // remaining shows "3 | 跳过".
            countDownTimer = new CountDownTimer(5000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    getCountDownView(XunFeiSplashImageAd.this).setText((millisUntilFinished / 1000) + " | 跳过");
                }

                @Override
                public void onFinish() {
                    if (getListener(XunFeiSplashImageAd.this) != null) {
                        getListener(XunFeiSplashImageAd.this).onAdDismissed();
                    }
                }

            }.start();

            if (listener != null) {
                // Exposure is recorded against the whole splash view, and only when a listener is
                // present.
                nativeDataRef.onExposure(splashView);
                listener.onAdShow();
            }
        }
    }

    /**
     * On download failure the listener gets -1. On success the path is stored before onAdLoaded
     * fires, so a showAD called from that callback can decode the image.
     */
    public static void fetchImage(final XunFeiSplashImageAd splashImageAd, final String url) {
        FileFetcher.fetch(
                splashImageAd.context, url, false, new FileFetcher.IDownloadListener() {
                    @Override
                    public void onFileDownloadFailed() {
                        if (getListener(splashImageAd) != null) {
                            getListener(splashImageAd).onAdFailedToLoad(-1);
                        }
                    }

                    @Override
                    public void onFileDownloaded(String path) {
                        setImagePath(splashImageAd, path);
                        if (getListener(splashImageAd) != null) {
                            getListener(splashImageAd).onAdLoaded(getSplashView(splashImageAd));
                        }
                    }
                });
    }

    /**
     * The static accessors below are used by the anonymous callbacks to read and write this
     * instance's fields.
     */
    public static XFImageSplashAdListener getListener(XunFeiSplashImageAd splashImageAd) {
        return splashImageAd.listener;
    }

    public static NativeDataRef getNativeDataRef(XunFeiSplashImageAd splashImageAd) {
        return splashImageAd.nativeDataRef;
    }

    public static NativeDataRef setNativeDataRef(XunFeiSplashImageAd splashImageAd, NativeDataRef nativeDataRef) {
        return splashImageAd.nativeDataRef = nativeDataRef;
    }

    public static String setImagePath(XunFeiSplashImageAd splashImageAd, String path) {
        return splashImageAd.imagePath = path;
    }

    public static View getSplashView(XunFeiSplashImageAd splashImageAd) {
        return splashImageAd.splashView;
    }

    public static TextView getCountDownView(XunFeiSplashImageAd splashImageAd) {
        return splashImageAd.countDownView;
    }

    public static Context getContext(XunFeiSplashImageAd splashImageAd) {
        return splashImageAd.context;
    }

}
