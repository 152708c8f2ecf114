/*
 * Builds an RxJava interval stream that counts down from a total and emits the remaining value on
 * the Android main thread. Its settings come from the Builder, where only countUp can be changed.
 * The others keep their defaults of 59 ticks, a period of 1 and no delay, in seconds. Each start()
 * call creates a new stream.
 */
package com.belnevex.hudongba.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class CountdownTimer {

    private int totalSeconds;
    private long period;
    private long initialDelay;
    private TimeUnit unit;
    private boolean countUp;

    private Observable<Long> observable;

    private CountdownTimer(Builder builder) {
        totalSeconds = builder.totalSeconds;
        period = builder.period;
        initialDelay = builder.initialDelay;
        unit = builder.unit;
        countUp = builder.countUp;
    }

    public Observable<Long> start() {
        // With the default 59, take keeps 60 ticks (0 to 59), which map to 59 down to 0. countUp
        // keeps one more tick, so the last value is -1.
        observable = Observable.interval(initialDelay, period, unit)
                //总次数(+1)
                .take(totalSeconds + (countUp ? 2 : 1))
                //剩余时间
                .map(this::remaining)
                //切换到Android主线程
                .observeOn(AndroidSchedulers.mainThread());

        return observable;
    }

    private Long remaining(Long aLong) {
        return totalSeconds - aLong;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int totalSeconds = 59;
        private long period = 1;
        private long initialDelay = 0;
        private TimeUnit unit = TimeUnit.SECONDS;
        private boolean countUp;

        public Builder setCountUp(boolean countUp) {
            this.countUp = countUp;
            return this;
        }

        public CountdownTimer build() {
            return new CountdownTimer(this);
        }
    }
}
