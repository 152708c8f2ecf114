/*
 * Reports a click to the adapter's ad listener. The listener is read when the task runs, not when
 * it is posted, and the event is dropped if none is set.
 */
package com.st.mediation.adapterimpl;

import mediation.sdk.base.ad.core.AdEvent;
import mediation.sdk.base.ad.core.AdStateListener;

public class NotifyClickedTask implements Runnable {

    public final BaseAdAdapter adapter;
    public final AdEvent ad;

    public NotifyClickedTask(BaseAdAdapter adapter, AdEvent ad) {
        this.adapter = adapter;
        this.ad = ad;
    }

    @Override
    public void run() {
        AdStateListener adListener = adapter.adListener;
        if (adListener != null) {
            adListener.onAdClicked(ad);
        }
    }

}
