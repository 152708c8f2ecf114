/*
 * Base class for ad adapters. loadAd stores the app id, placement id and load count from the
 * params map, then posts a LoadAdTask through ThreadHelper.postOnUiThread, which calls the
 * subclass's loadAdOnUiThread. Each notify method posts a small task in the same way. Load results
 * go to adapterListener, while click, dismiss, skip and impression events go to adListener.
 */
package com.st.mediation.adapterimpl;

import mediation.sdk.base.ad.adapter.AdAdapter;
import mediation.sdk.base.ad.adapter.AdapterListener;
import mediation.sdk.base.ad.core.AdEvent;
import mediation.sdk.base.ad.core.AdStateListener;

import android.content.Context;
import android.util.Log;

import com.sensetime.admob.utils.ThreadHelper;

import java.util.HashMap;
import java.util.List;

public abstract class BaseAdAdapter<T extends AdEvent> implements AdAdapter {

    public static final String TAG = "BaseAdAdapter";

    /**
     * These public fields are filled in by loadAd and the setters, and the posted tasks read them
     * when they run.
     */
    public Context context;
    public String appId;
    public String placementId;
    public int loadNumber;
    public AdStateListener<T> adListener;
    public AdapterListener<T> adapterListener;

    @Override
    public void loadAd(Context context, HashMap<String, Object> params) {
        try {
            if (params == null) {
                Log.d(TAG, "loadAd: param == null");
                // A null map reports failure "ST_1001", and the fields keep their earlier values.
                notifyFailed("ST_1001");
                return;
            }
            this.context = context;
            this.appId = (String) params.get("key_app_id");
            this.placementId = (String) params.get("key_placement_id");
            Log.d(TAG, "loadAd: mPlacementId = " + placementId);
            loadNumber = 1;
            if (params.containsKey("key_load_number")) {
                // The cast unboxes an Integer. Any other value type throws ClassCastException,
                // which the catch below only logs, so no failure callback is sent.
                loadNumber = (int) params.get("key_load_number");
            }
            // The fields are assigned before posting, so the subclass sees them when loading.
            ThreadHelper.postOnUiThread(new LoadAdTask(this, params));
        } catch (Throwable t) {
            Log.d(TAG, "loadAd: exception = " + t.getMessage());
        }
    }

    /**
     * Runs inside LoadAdTask. Anything it throws is reported as failure "ST_1004".
     */
    public abstract void loadAdOnUiThread(HashMap<String, Object> params);

    @Override
    public void cancel() {
        Log.d(TAG, "cancel: ");
    }

    @Override
    public void setAdListener(AdStateListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void notifyAdClicked(T ad) {
        Log.d(TAG, "notifyAdClicked: mPlacementId " + placementId);
        ThreadHelper.postOnUiThread(new NotifyClickedTask(this, ad));
    }

    public void notifyAdDismissed(T ad) {
        Log.d(TAG, "notifyAdDismissed: mPlacementId = " + placementId);
        ThreadHelper.postOnUiThread(new NotifyDismissedTask(this, ad));
    }

    public void notifyAdSkipped(T ad) {
        Log.d(TAG, "notifyAdSkipped: mPlacementId = " + placementId);
        ThreadHelper.postOnUiThread(new NotifySkippedTask(this, ad));
    }

    public void notifyAdImpression(T ad) {
        Log.d(TAG, "notifyAdImpression: mPlacementId = " + placementId);
        ThreadHelper.postOnUiThread(new NotifyImpressionTask(this, ad));
    }

    public void notifyAdLoaded(T ad) {
        Log.d(TAG, "notifyAdLoaded: mPlacementId = " + placementId);
        ThreadHelper.postOnUiThread(new NotifyAdLoadedTask(this, ad));
    }

    public void notifyFailed(String errorCode) {
        Log.d(TAG, "notifyFailed: mPlacementId = " + placementId);
        ThreadHelper.postOnUiThread(new NotifyFailedTask(this, errorCode));
    }

    @Override
    public boolean canLoadAdInParallel() {
        return true;
    }

    /**
     * Hands the whole list to a single onAdsLoaded call. notifyAdLoaded instead wraps one ad in a
     * new list.
     */
    public void notifyAdsLoaded(List<T> list) {
        Log.d(TAG, "notifyAdLoaded: mPlacementId = " + placementId);
        ThreadHelper.postOnUiThread(new NotifyAdsLoadedTask(this, list));
    }

}
