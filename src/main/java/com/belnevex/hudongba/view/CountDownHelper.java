package com.belnevex.hudongba.view;

import android.os.Handler;

/**
 * 倒计时器
 */
public abstract class CountDownHelper {

    /**
     * 倒计时长
     */
    private final long totalMillis;
    /**
     * 回调间隔时间
     */
    final long tickInterval;
    /**
     * 剩余倒计时
     */
    long remainingMillis;
    /**
     * This is set by cancel. A message already being handled then returns without a callback.
     */
    boolean paused = false;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and
     *                          {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownHelper(long millisInFuture, long countDownInterval) {
        totalMillis = millisInFuture;
        tickInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        paused = true;
        handler.removeMessages(1);
    }

    /**
     * Start the countdown.
     */
    public synchronized final CountDownHelper start() {
        paused = false;
        // A zero or negative duration finishes at once with no onTick.
        if (totalMillis <= 0) {
            onFinish();
            return this;
        }
        // Restarting always begins from the full duration, even after cancel.
        remainingMillis = totalMillis;
        // The first onTick runs without delay, with the full duration.
        handler.sendMessage(handler.obtainMessage(1));
        return this;
    }


    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    /**
     * Callbacks run on the Looper of the thread that constructed this object.
     */
    private Handler handler = new CountDownHandler(this);


}
