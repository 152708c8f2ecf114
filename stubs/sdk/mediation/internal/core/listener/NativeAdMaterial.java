package sdk.mediation.internal.core.listener;

/**
 * Stand-in for the ad mediation SDK the in-tree adapters (com.st.mediation) are written against
 * (outside SDK, not available here): only the members the code calls. Told how a native video ad plays.
 */
public interface NativeAdMaterial<T> {

    void onStart(T ad);

    void onPause(T ad);

    void onResume(T ad);

    void onComplete(T ad);

    void onReplay(T ad);
}
