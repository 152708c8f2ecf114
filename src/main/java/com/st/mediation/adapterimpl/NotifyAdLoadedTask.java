/*
 * Delivers one loaded ad as a one-element list to the adapter listener's onAdsLoaded. It does
 * nothing if no adapter listener is set when it runs.
 */
package com.st.mediation.adapterimpl;

import mediation.sdk.base.ad.core.AdEvent;
import mediation.sdk.base.ad.impl.AdapterCallbacks;

import java.util.ArrayList;

public class NotifyAdLoadedTask implements Runnable {

    public final BaseAdAdapter adapter;
    public final AdEvent ad;

    public NotifyAdLoadedTask(BaseAdAdapter adapter, AdEvent ad) {
        this.adapter = adapter;
        this.ad = ad;
    }

    @Override
    public void run() {
        if (adapter.adapterListener != null) {
            ArrayList adsList = new ArrayList();
            adsList.add(ad);
            // Assumes the listener is an AdapterCallbacks. A listener of any other type makes this
            // cast throw ClassCastException.
            AdapterCallbacks adapterCallbacks = (AdapterCallbacks) adapter.adapterListener;
            adapterCallbacks.onAdsLoaded(adsList);
        }
    }

}
