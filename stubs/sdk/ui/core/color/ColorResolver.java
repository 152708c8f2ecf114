package sdk.ui.core.color;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Stand-in for the colour helper of the novel reader SDK (outside SDK, not available here).
 */
public class ColorResolver {

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }
}
