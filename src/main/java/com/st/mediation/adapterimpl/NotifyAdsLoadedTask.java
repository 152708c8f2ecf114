/*
 * Passes a list of loaded ads unchanged to onAdsLoaded, provided an adapter listener is set when
 * the task runs. The listener is cast to AdapterCallbacks first.
 */
package com.st.mediation.adapterimpl;

import mediation.sdk.base.ad.impl.AdapterCallbacks;

import java.util.List;

public class NotifyAdsLoadedTask implements Runnable {

    public final BaseAdAdapter adapter;
    public final List list;

    public NotifyAdsLoadedTask(BaseAdAdapter adapter, List list) {
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public void run() {
        if (adapter.adapterListener != null) {
            AdapterCallbacks adapterCallbacks = (AdapterCallbacks) adapter.adapterListener;
            adapterCallbacks.onAdsLoaded(list);
        }
    }

}
