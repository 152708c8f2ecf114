/*
 * Loads one native image ad through the NativeAD SDK and exposes it to the mediation layer as an
 * ISTNativeAdResponse. loadAdOnUiThread checks the inherited context, appId, placementId and
 * loadNumber, builds a NativeADConfig, and starts the load with this adapter as the
 * NativeAdListener. The SDK callbacks then decide the outcome. A loaded NativeADData is wrapped in
 * the inner delegate and reported through notifyAdsLoaded, and errors map to fixed failure codes.
 * Later click and show callbacks are reported against the stored delegate.
 */
package com.st.mediation.adapterimpl.nativead;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.sensetime.admob.Native.NativeAD;
import com.sensetime.admob.Native.NativeADConfig;
import com.sensetime.admob.Native.NativeADData;
import com.sensetime.admob.Native.NativeAdListener;
import com.sensetime.admob.STUserInfo;
import com.st.mediation.R;
import com.st.mediation.adapterimpl.BaseAdAdapter;
import com.st.mediation.ads.nativead.api.ISTNativeAdResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class STNativeAdAdapter extends BaseAdAdapter<ISTNativeAdResponse>
        implements NativeAdListener {

    public static final String TAG = STNativeAdAdapter.class.getSimpleName();

    /**
     * This is kept after loading because the delegate's registerViewForInteraction calls
     * registVeiw on it.
     */
    public NativeAD nativeAd;

    /**
     * Set only in onADLoaded; onAdClicked and onAdShow report against this instance, so a second
     * load changes the target of later click and impression events.
     */
    public STNativeAdDelegate adDelegate;

    @Override
    public void loadAdOnUiThread(HashMap<String, Object> serverExt) {
        Log.d(TAG, "loadAdOnUiThread: ");
        // Clamps the requested count to at most one, matching setNum(1) below: a request for 3
        // becomes 1, while 0 or a negative value stays as it is and fails the check that follows.
        loadNumber = Math.min(loadNumber, 1);
        if (context == null || TextUtils.isEmpty(appId)
                || TextUtils.isEmpty(placementId) || loadNumber <= 0) {
            Log.d(TAG, "loadAdOnUiThread: appId = " + appId + "; placementId = " + placementId
                    + "; expect ad num = " + loadNumber);
            // ST_1001 means the setup is missing; ST_1004 below means an exception was thrown
            // while building or starting the request.
            notifyFailed("ST_1001");
            return;
        }
        try {
            nativeAd = new NativeAD(context);
            STUserInfo userInfo = new STUserInfo("1111", "男", "19421010");
            NativeADConfig nativeAdConfig = new NativeADConfig.Builder()
                    .setNum(1).setUserInfo(userInfo)
                    .setAdPositionId(placementId).setTimeout(5.0).build();
            nativeAd.LoadAD(nativeAdConfig, this);
        } catch (Throwable t) {
            Log.d(TAG, "run: ST_EXCEPTION = " + t.getMessage());
            notifyFailed("ST_1004");
        }
    }

    /**
     * SDK errors are reported as ST_2002, and the error text is only logged.
     */
    @Override
    public void onADError(NativeADData nativeADData, String errorContent) {
        Log.d(TAG, "onADError: ADAPTER_ERROR = " + errorContent);
        notifyFailed("ST_2002");
    }

    /**
     * Builds a list of at most one delegate; a null NativeADData leaves the list empty, which is
     * reported as ST_2001, the same code onNoAd uses.
     */
    @Override
    public void onADLoaded(NativeADData nativeADData) {
        Log.d(TAG, "onADLoaded: ");
        List<ISTNativeAdResponse> adDelegateList = new ArrayList<>();
        if (nativeADData != null) {
            adDelegate = new STNativeAdDelegate(nativeADData);
            adDelegateList.add(adDelegate);
        }
        if (adDelegateList.isEmpty()) {
            notifyFailed("ST_2001");
        } else {
            notifyAdsLoaded(adDelegateList);
        }
    }

    @Override
    public void onADStatusChanged(int i) {
        Log.d(TAG, "onADStatusChanged: progress = " + i);
    }

    @Override
    public void onAdClicked(NativeADData adData) {
        Log.d(TAG, "onAdClicked: ");
        notifyAdClicked(adDelegate);
    }

    /**
     * A dismissal is logged but not forwarded to the mediation layer.
     */
    @Override
    public void onAdDismissed(NativeADData adData) {
        Log.d(TAG, "onAdDismissed: ");
    }

    @Override
    public void onAdShow(NativeADData adData) {
        Log.d(TAG, "onAdShow: ");
        notifyAdImpression(adDelegate);
    }

    @Override
    public void onNoAd(String errorMsg) {
        Log.d(TAG, "onNoAd: ADAPTER_ERROR = " + errorMsg);
        notifyFailed("ST_2001");
    }


    /**
     * Wraps one NativeADData and reads the text and image getters straight from it. The logo is
     * decoded from the bundled resource through the adapter's context on every call, and the ad
     * reports itself as neither express, video nor expired.
     */
    private class STNativeAdDelegate implements ISTNativeAdResponse {

        public NativeADData adData;

        STNativeAdDelegate(NativeADData adData) {
            this.adData = adData;
        }

        @Override
        public boolean hasExpired() {
            return false;
        }

        @Override
        public boolean isExpressAd() {
            return false;
        }

        @Override
        public boolean isVideoAd() {
            return false;
        }

        /**
         * Registration goes through the adapter's nativeAd field, so it applies to whatever ad
         * that field holds at the time; the same container is returned.
         */
        @Override
        public ViewGroup registerViewForInteraction(ViewGroup container) {
            nativeAd.registVeiw(container);
            return container;
        }

        @Override
        public ViewGroup registerViewForInteraction(ViewGroup container, ViewGroup skipView, List<View> clickableViews) {
            return null;
        }

        @Override
        public void onDestroy() {
            Log.d(TAG, "onDestroy: ");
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
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.st_ad_logo);
        }

        @Override
        public String getAdSource() {
            return "SenseNeo";
        }

        @Override
        public String getButtonText() {
            return adData.getTips();
        }

        @Override
        public String getDesc() {
            return adData.getDesc();
        }

        @Override
        public String getIconUrl() {
            return adData.getIconUrl();
        }

        @Override
        public String getImgUrl() {
            return adData.getPic();
        }

        @Override
        public String getTitle() {
            return adData.getTitle();
        }
    }

}
