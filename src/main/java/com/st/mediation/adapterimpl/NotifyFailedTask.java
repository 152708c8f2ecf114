/*
 * Sends an error code to the adapter listener's onFailed, after casting it to AdapterCallbacks.
 * The failure is dropped if no adapter listener is set when the task runs.
 */
package com.st.mediation.adapterimpl;

import mediation.sdk.base.ad.impl.AdapterCallbacks;

public class NotifyFailedTask implements Runnable {

    public final BaseAdAdapter adapter;
    public final String errorCode;

    public NotifyFailedTask(BaseAdAdapter adapter, String errorCode) {
        this.adapter = adapter;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (adapter.adapterListener != null) {
            AdapterCallbacks adapterCallbacks = (AdapterCallbacks) adapter.adapterListener;
            adapterCallbacks.onFailed(errorCode);
        }
    }

}
