/*
 * A banner ad view that keeps its config and listener, then passes itself to AdManager.loadAd for
 * loading. Click and impression flags are only stored here; the setters and getters let other code
 * record and check reporting. setState links the view to BannerStateManager, starting or stopping
 * the shared refresh loop.
 */
package com.sensetime.admob;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.sensetime.admob.Manager.BannerStateManager;
import com.sensetime.admob.core.AdManager;
import com.sensetime.admob.core.AdViewBase;

public class STAdBannerView extends AdViewBase {

    private final  int stateLoad = 1;
    private final int statePause = 2;
    private final int stateStop = 3;
    private boolean clickReported;
    private boolean impressionReported;


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view, and
     * startLoop receives it.
     */
    private Handler handler = new Handler();

    private STAdBannerConfig bannerConfig;

    private STAdBannerListener adListener;

    public STAdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public STAdBannerView(Context context) {
        super(context);
    }

    public STAdBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    public STAdBannerListener getAdListener() {
        return adListener;
    }

    public STAdBannerConfig getBannerConfig() {
        return bannerConfig;
    }

    public boolean isClickReported() {
        return clickReported;
    }

    public boolean isImpressionReported() {
        return impressionReported;
    }

    /**
     * A null config becomes a default built config. Both fields are set before loadAd, so
     * AdManager can read them through the getters.
     */
    public void request(Context appContext, STAdBannerConfig config, STAdBannerListener listener) {

        if (config == null) {
            bannerConfig = new STAdBannerConfig.Builder().build();
        } else {
            bannerConfig = config;
        }
        adListener = listener;
        AdManager.getInstance().loadAd(this);
    }

    public void setClickReported(boolean clickReported) {
        this.clickReported = clickReported;
    }

    public void setImpressionReported(boolean impressionReported) {
        this.impressionReported = impressionReported;
    }

    /**
     * State 1 starts the loop only when BannerStateManager allows it and the config enables
     * looping, so request must have set bannerConfig first. States 2 and 3 both stop the loop, and
     * other values are ignored.
     */
    public void setState(int listenerState) {
        switch (listenerState) {
            case stateLoad:
                if (BannerStateManager.getInstance().canStartLoop() && bannerConfig.getIsLoop()) {
                    BannerStateManager.getInstance().startLoop(this, handler);
                }
                break;
            case statePause:
            case stateStop:
                BannerStateManager.getInstance().stopLoop();
                break;
        }
    }
}
