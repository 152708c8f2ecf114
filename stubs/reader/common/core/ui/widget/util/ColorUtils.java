package reader.common.core.ui.widget.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Stand-in for the novel reader SDK the in-tree novel ad views (com.baidu.searchbox.novel) are
 * written against (outside SDK, not available here): only the members the code calls. Resolves a colour resource through the running application.
 */
public class ColorUtils {

    public static int getColor(int colorResId) {
        return ContextCompat.getColor(application(), colorResId);
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
