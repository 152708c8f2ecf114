/*
 * Click listener for the ticket-code settings screen whose onClick does nothing, so a tap on the
 * attached view has no effect.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {
    final TicketCodeSettingActivity activity;

    NoOpClickListener2(TicketCodeSettingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
