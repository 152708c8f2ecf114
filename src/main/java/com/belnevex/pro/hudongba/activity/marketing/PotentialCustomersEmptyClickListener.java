/*
 * Click listener whose onClick body is empty, so a click on the attached view is taken but
 * triggers nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class PotentialCustomersEmptyClickListener implements View.OnClickListener {
    final PotentialCustomersDetailsActivity activity;

    PotentialCustomersEmptyClickListener(PotentialCustomersDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
