package util.log.format.helper;

import android.util.Log;

import com.st.mediation.adapterimpl.BaseAdAdapter;

/**
 * Stand-in for the log helper of the ad mediation SDK (outside SDK, not available here): writes to
 * the Android log; logAndReportError also hands the error code to the adapter's failure callback.
 */
public class AdLogHelper {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static void logAndReportError(StringBuilder message, String value, String tag,
                                         BaseAdAdapter adapter, String errorCode) {
        Log.d(tag, message.append(value).toString());
        adapter.notifyFailed(errorCode);
    }

    public static void logThrowable(Throwable throwable, StringBuilder message, String tag) {
        Log.d(tag, message.append(throwable.getMessage()).toString());
    }

    public static void logValue(String message, int value, String tag) {
        Log.d(tag, message + value);
    }
}
