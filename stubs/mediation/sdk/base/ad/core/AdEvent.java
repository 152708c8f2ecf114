package mediation.sdk.base.ad.core;

/**
 * Stand-in for the ad mediation SDK the in-tree adapters (com.st.mediation) are written against
 * (outside SDK, not available here): only the members the code calls. An ad that was loaded.
 */
public interface AdEvent {

    String getAdSource();

    boolean hasExpired();
}
