/*
 * A click listener whose onClick does nothing, so a click on a view that uses it has no effect.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final GroupBookDetailActivity activity;

    EmptyClickListener(GroupBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
