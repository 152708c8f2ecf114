package com.belnevex.hudongba.base;

import java.util.TimerTask;

/**
 * TimerTask that clears exitPending on the given activity when it fires, on the timer's thread.
 */
class TabResetTask extends TimerTask {
    final BaseTabActivity activity;

    TabResetTask(BaseTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.exitPending = false;
    }
}
