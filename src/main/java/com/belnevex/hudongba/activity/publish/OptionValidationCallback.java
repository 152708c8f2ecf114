/*
 * Adapter state listener that sends state "1" to onOptionLimitReached. Every other state, null
 * included, goes to onOptionsUpdated.
 */
package com.belnevex.hudongba.activity.publish;

import com.belnevex.hudongba.adapter.JoinOptionFormAdapter;

class OptionValidationCallback implements JoinOptionFormAdapter.OnStateListener {

    final JoinOptionFormActivity activity;

    OptionValidationCallback(JoinOptionFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(String state) {
        if ("1".equals(state)) {
            activity.onOptionLimitReached();
        } else {
            activity.onOptionsUpdated();
        }
    }
}
