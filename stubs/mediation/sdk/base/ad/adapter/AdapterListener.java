package mediation.sdk.base.ad.adapter;

/**
 * Stand-in for the ad mediation SDK the in-tree adapters (com.st.mediation) are written against
 * (outside SDK, not available here): only the members the code calls. What an adapter reports its load result to (see AdapterCallbacks).
 */
public interface AdapterListener<T> {
}
