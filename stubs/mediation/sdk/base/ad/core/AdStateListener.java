package mediation.sdk.base.ad.core;

/**
 * Stand-in for the ad mediation SDK the in-tree adapters (com.st.mediation) are written against
 * (outside SDK, not available here): only the members the code calls. Told what happens to a shown ad.
 */
public interface AdStateListener<T> {

    void onAdImpression(T ad);

    void onAdClicked(T ad);

    void onAdSkipped(T ad);

    void onAdDismissed(T ad);
}
