/*
 * A splash-style ad view that stores a listener and config and then passes itself to
 * AdManager.loadAd. The click and impression flags are plain fields that other code sets and reads
 * through accessors.
 */
package com.sensetime.admob;

import android.content.Context;
import android.util.AttributeSet;

import com.sensetime.admob.core.AdManager;
import com.sensetime.admob.core.AdViewBase;

public class STAdSpreadView extends AdViewBase {

    private boolean clickReported;
    private boolean impressionReported;

    private STAdSpreadListener adListener = null;
    /**
     * Starts with a default config and is replaced only by a non-null one, so getSpreadConfig
     * never returns null.
     */
    private STAdSpreadConfig spreadConfig = new STAdSpreadConfig.Builder().build();

    public STAdSpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public STAdSpreadView(Context context) {
        super(context);
    }

    public STAdSpreadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public STAdSpreadListener getAdListener() {
        return adListener;
    }

    public STAdSpreadConfig getSpreadConfig() {
        return spreadConfig;
    }

    public boolean isClickReported() {
        return clickReported;
    }

    public boolean isImpressionReported() {
        return impressionReported;
    }

    /**
     * A null config resets to a new default rather than keeping the previous one. The listener and
     * config are set before loadAd reads them.
     */
    public void request(Context appContext, STAdSpreadConfig config, STAdSpreadListener listener) {
        adListener = listener;
        if (config == null) {
            spreadConfig = new STAdSpreadConfig.Builder().build();
        } else {
            spreadConfig = config;
        }

        AdManager.getInstance().loadAd(this);
    }

    public void setClickReported(boolean clickReported) {
        this.clickReported = clickReported;
    }

    public void setImpressionReported(boolean impressionReported) {
        this.impressionReported = impressionReported;
    }
}
