/*
 * Timer task that turns off the about screen's debugEnabled flag when it fires. It runs on the
 * Timer's thread, not the UI thread.
 */
package com.belnevex.hudongba.activity.mine;

import java.util.TimerTask;

class ResetPageFlagTask extends TimerTask {
    final AboutActivity activity;

    ResetPageFlagTask(AboutActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.debugEnabled = false;
    }

}
