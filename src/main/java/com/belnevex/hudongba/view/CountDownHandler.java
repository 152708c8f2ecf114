/*
 * Drives CountDownHelper's countdown. Each message 1 reports the remaining time through onTick,
 * subtracts one interval and reschedules itself, until the remainder reaches zero and onFinish
 * runs. It locks the helper, the same monitor its synchronized start and cancel use.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;

class CountDownHandler extends Handler {

    final CountDownHelper owner;

    CountDownHandler(CountDownHelper owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        synchronized (owner) {
            if (owner.paused)
                return;
            if (owner.remainingMillis <= 0) {
                owner.onFinish();
            } else {
                owner.onTick(owner.remainingMillis);
                owner.remainingMillis -= owner.tickInterval;
                // A remainder shorter than one interval is folded into the next delay: 2500 ms at
                // 1000 ms ticks gives ticks reporting 2500 and 1500, then finish 1500 ms later,
                // 2500 ms in all.
                if (owner.remainingMillis < owner.tickInterval && owner.remainingMillis > 0) { // 最后一次未满一个周期的时间
                    sendMessageDelayed(obtainMessage(1), owner.tickInterval + owner.remainingMillis);
                    owner.remainingMillis = 0;
                } else {
                    sendMessageDelayed(obtainMessage(1), owner.tickInterval);
                }
            }
        }
    }
}
