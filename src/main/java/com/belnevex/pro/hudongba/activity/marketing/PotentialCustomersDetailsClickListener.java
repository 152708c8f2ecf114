/*
 * Click listener that hands any click on its view to the activity's callCustomer method, ignoring
 * which view fired.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class PotentialCustomersDetailsClickListener implements View.OnClickListener {
    final PotentialCustomersDetailsActivity activity;

    PotentialCustomersDetailsClickListener(PotentialCustomersDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.callCustomer();
    }
}
