/*
 * Runnable that notifyless loadAd posts to run the subclass's load with the same params. Any
 * Throwable from that load is turned into failure "ST_1004" through notifyFailed, which posts a
 * further task.
 */
package com.st.mediation.adapterimpl;

import android.util.Log;

import java.util.HashMap;

public class LoadAdTask implements Runnable {

    public final BaseAdAdapter adapter;
    public final HashMap params;

    public LoadAdTask(BaseAdAdapter adapter, HashMap params) {
        this.adapter = adapter;
        this.params = params;
    }

    @Override
    public void run() {
        try {
            adapter.loadAdOnUiThread(params);
        } catch (Throwable t) {
            Log.d(BaseAdAdapter.TAG, "run: loadAdOnUiThread exception = " + t.getMessage());
            adapter.notifyFailed("ST_1004");
        }
    }

}
