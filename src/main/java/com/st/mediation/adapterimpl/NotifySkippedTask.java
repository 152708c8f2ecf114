/*
 * Reports a skip to the adapter's ad listener. The listener is read when the task runs, and the
 * event is dropped if none is set.
 */
package com.st.mediation.adapterimpl;

import mediation.sdk.base.ad.core.AdEvent;
import mediation.sdk.base.ad.core.AdStateListener;

public class NotifySkippedTask implements Runnable {

    public final BaseAdAdapter adapter;
    public final AdEvent ad;

    public NotifySkippedTask(BaseAdAdapter adapter, AdEvent ad) {
        this.adapter = adapter;
        this.ad = ad;
    }

    @Override
    public void run() {
        AdStateListener adListener = adapter.adListener;
        if (adListener != null) {
            adListener.onAdSkipped(ad);
        }
    }

}
