package novelsdk.core.lib.base.log;

import android.util.Log;

/**
 * Stand-in for the novel reader SDK the in-tree novel ad views (com.baidu.searchbox.novel) are
 * written against (outside SDK, not available here): only the members the code calls. Writes to the Android log.
 */
public class LogUtils {
    private static final String TAG = "NovelSdk";

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
