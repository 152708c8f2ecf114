package sdk.mediation.internal.core;

import android.content.Context;

import sdk.mediation.internal.core.control.STAdLoadControl;
import sdk.mediation.internal.core.load.AdLoadControl;

/**
 * Stand-in for the ad mediation SDK the in-tree adapters (com.st.mediation) are written against
 * (outside SDK, not available here): only the members the code calls. Makes the load control of a placement.
 */
public class AdLoadControlFactory {

    private static final AdLoadControlFactory INSTANCE = new AdLoadControlFactory();

    public static AdLoadControlFactory getInstance() {
        return INSTANCE;
    }

    public <T> AdLoadControl<T> create(Context context, String placementId, int adType) {
        return new STAdLoadControl<>(context, placementId, adType);
    }
}
