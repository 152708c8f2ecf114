/*
 * Click listener for TicketCodeSettingForProActivity whose onClick does nothing, so a view using
 * it takes clicks without any effect.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class TicketCodeForProEmptyClickListener implements View.OnClickListener {
    TicketCodeForProEmptyClickListener(TicketCodeSettingForProActivity activity) {
        this.activity = activity;
    }

    private final TicketCodeSettingForProActivity activity;

    @Override
    public void onClick(View view) {
    }
}
