package sdk.mediation.internal.core.control;

import android.content.Context;

import mediation.sdk.base.ad.core.AdStateListener;
import sdk.mediation.internal.core.load.AdLoadControl;
import sdk.mediation.internal.core.load.AdLoadListener;

import java.util.HashMap;

/**
 * Stand-in for the ad mediation SDK the in-tree adapters (com.st.mediation) are written against
 * (outside SDK, not available here): only the members the code calls.
 * The mediation SDK picks the ad networks of a placement from its server's configuration; with no
 * server there is none to pick, so every load answers "no ad" through the load listener and the
 * caller's fallback runs. Nothing is fetched.
 */
public class STAdLoadControl<T> implements AdLoadControl<T> {

    /** Error code of a load that found no ad. */
    public static final String NO_AD = "ST_2001";

    public final Context context;
    public final String placementId;
    public final int adType;
    public boolean loading;
    public HashMap<String, Object> extras;
    public AdStateListener<T> stateListener;
    public AdLoadListener<T> loadListener;

    public STAdLoadControl(Context context, String placementId, int adType) {
        this.context = context;
        this.placementId = placementId;
        this.adType = adType;
    }

    public void load(int count) {
        loading = false;
        if (loadListener != null) {
            loadListener.onLoadFailed(NO_AD);
        }
    }
}
