package mediation.sdk.base.ad.adapter;

import android.content.Context;

import mediation.sdk.base.ad.core.AdStateListener;

import java.util.HashMap;

/**
 * Stand-in for the ad mediation SDK the in-tree adapters (com.st.mediation) are written against
 * (outside SDK, not available here): only the members the code calls. One ad network's adapter.
 */
public interface AdAdapter {

    void loadAd(Context context, HashMap<String, Object> params);

    void cancel();

    void setAdListener(AdStateListener adListener);

    void setAdapterListener(AdapterListener adapterListener);

    boolean canLoadAdInParallel();
}
