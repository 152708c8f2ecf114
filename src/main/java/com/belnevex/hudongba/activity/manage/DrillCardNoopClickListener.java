/*
 * Click listener whose onClick does nothing; it keeps a reference to the drill-card activity.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

class DrillCardNoopClickListener implements View.OnClickListener {
    final UsedDrillCardActivity activity;

    DrillCardNoopClickListener(UsedDrillCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

    }
}
