package mediation.sdk.base.ad.impl;

import mediation.sdk.base.ad.adapter.AdapterListener;

import java.util.List;

/**
 * Stand-in for the ad mediation SDK the in-tree adapters (com.st.mediation) are written against
 * (outside SDK, not available here): only the members the code calls. The load result of an adapter.
 */
public interface AdapterCallbacks<T> extends AdapterListener<T> {

    void onAdsLoaded(List<T> ads);

    void onFailed(String errorCode);
}
