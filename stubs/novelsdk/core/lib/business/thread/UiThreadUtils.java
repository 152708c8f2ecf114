package novelsdk.core.lib.business.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the novel reader SDK the in-tree novel ad views (com.baidu.searchbox.novel) are
 * written against (outside SDK, not available here): only the members the code calls.
 */
public class UiThreadUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /** Runs the task now when on the UI thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }
}
