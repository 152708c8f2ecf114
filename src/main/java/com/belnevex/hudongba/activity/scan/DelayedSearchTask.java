/*
 * Timer task that passes the search screen and its input field to DialogUtils.showSoftInput2 when
 * its timer fires; as a TimerTask, run executes on the Timer's own background thread, not the main
 * thread.
 */
package com.belnevex.hudongba.activity.scan;

import android.widget.EditText;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.TimerTask;

class DelayedSearchTask extends TimerTask {

    final SearchPartnerActivity activity;
    final EditText searchInput;

    DelayedSearchTask( final SearchPartnerActivity activity,
                      final EditText editText) {
        this.activity = activity;
        this.searchInput = editText;
    }
    @Override
    public void run() {
        DialogUtils.showSoftInput2(activity, searchInput);
    }
}
