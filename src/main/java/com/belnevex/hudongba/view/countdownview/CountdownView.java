/*
 * Shows a countdown in the TextView and calls back when it reaches zero. start fixes an end time
 * on the elapsed-realtime clock. The tick Runnable redraws the text and reposts itself to land on
 * the next whole second, so rounding does not drift. Attach and detach stop and restart the
 * posting, while the running flag keeps the countdown alive across them.
 */
package com.belnevex.hudongba.view.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时：start(毫秒) 后每秒显示剩余时间 时:分:秒（满一天时前面加"x天"），到 0 时回调 CountdownEndCallback。
 */
public class CountdownView extends TextView {

    public interface CountdownEndCallback {
        void onEnd(CountdownView cv);
    }

    private CountdownEndCallback endCallback;
    /**
     * Based on SystemClock.elapsedRealtime, so changing the wall clock does not shift the
     * countdown.
     */
    private long endTime;
    /**
     * True from start until tick reaches zero; onAttachedToWindow uses it to decide whether to
     * resume.
     */
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long remain = endTime - SystemClock.elapsedRealtime();
            // A zero or negative start value ends right away: the text shows 00:00:00 and the
            // callback fires during start.
            if (remain <= 0) {
                running = false;
                setText(format(0));
                if (endCallback != null) {
                    endCallback.onEnd(CountdownView.this);
                }
                return;
            }
            setText(format(remain));
            // Waits until the shown second changes: with 2300 ms left, 3 s is shown, then after
            // 300 ms 2000 ms remain and 2 s is shown; an exact multiple of 1000 waits a full
            // second.
            postDelayed(this, remain % 1000 == 0 ? 1000 : remain % 1000);
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCountdownEndListener(CountdownEndCallback callback) {
        endCallback = callback;
    }

    /** 从 millis 毫秒开始倒数；再次调用会重新开始。 */
    public void start(long millis) {
        // Drops any pending tick so a restart does not run two tick chains.
        removeCallbacks(tick);
        endTime = SystemClock.elapsedRealtime() + millis;
        running = true;
        // Runs the tick at once so the text updates without waiting a second.
        tick.run();
    }


    static String format(long millis) {
        // Rounds up to whole seconds, so 1 ms shows 00:00:01 and only 0 or less shows 00:00:00;
        // for example, 90061000 ms gives 90061 s, which is "1天 01:01:01".
        long seconds = (millis + 999) / 1000;
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        String time = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        return days > 0 ? days + "天 " + time : time;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After being re-attached, time that passed while detached is already counted, because
        // tick reads the clock afresh.
        if (running) {
            removeCallbacks(tick);
            tick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only stops posting; running stays set so re-attaching resumes the countdown.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
