package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

/**
 * A click handler with an empty body, for dialog buttons that need no action.
 */
class NoOpClickListener implements View.OnClickListener {
    final PotentialCustomersFragment fragment;
    NoOpClickListener(PotentialCustomersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
