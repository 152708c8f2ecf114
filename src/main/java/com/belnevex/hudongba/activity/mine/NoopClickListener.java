/*
 * Click listener for MessageSubscriptionActivity whose onClick does nothing with the click.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final MessageSubscriptionActivity activity;

    NoopClickListener(MessageSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
