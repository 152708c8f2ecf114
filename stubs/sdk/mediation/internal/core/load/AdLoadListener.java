package sdk.mediation.internal.core.load;

import java.util.List;

/**
 * Stand-in for the ad mediation SDK the in-tree adapters (com.st.mediation) are written against
 * (outside SDK, not available here): only the members the code calls. Told the result of one load.
 */
public interface AdLoadListener<T> {

    void onAdLoaded(List<T> ads);

    void onLoadFailed(String errorCode);
}
