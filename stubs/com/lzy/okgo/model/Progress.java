// Stand-in for OkGo's transfer progress; see the class comment.
package com.lzy.okgo.model;

import android.os.SystemClock;

/**
 * Stand-in for OkGo's transfer progress (OkGo is not served by the registry): bytes moved so far,
 * bytes in all (-1 when the server gives no length), the share done (0 to 1) and the speed in
 * bytes per second.
 */
public class Progress {

    /** Reports come at most this often, and once more at the end. */
    private static final long REPORT_INTERVAL_MS = 300;

    public long currentSize;
    public long totalSize;
    public float fraction;
    public long speed;

    private long lastReportTime = SystemClock.elapsedRealtime();
    private long lastReportSize;

    public Progress(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Counts bytes moved; true when a report is due, that is when the interval has passed or the
     * transfer is complete. The speed is measured over the bytes since the last report.
     */
    public boolean add(long bytes) {
        currentSize += bytes;
        fraction = totalSize > 0 ? Math.min(1f, (float) currentSize / totalSize) : 0f;
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - lastReportTime;
        boolean done = totalSize > 0 && currentSize >= totalSize;
        if (elapsed < REPORT_INTERVAL_MS && !done) {
            return false;
        }
        if (elapsed > 0) {
            speed = (currentSize - lastReportSize) * 1000 / elapsed;
        }
        lastReportTime = now;
        lastReportSize = currentSize;
        return true;
    }

    /** A copy of the figures as they stand, to hand to another thread. */
    public Progress snapshot() {
        Progress copy = new Progress(totalSize);
        copy.currentSize = currentSize;
        copy.fraction = fraction;
        copy.speed = speed;
        return copy;
    }
}
