/*
 * Click listener whose onClick does nothing, so a view holding it reacts to no click.
 */
package com.belnevex.hudongba.activity.details;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final WebDetailsActivity activity;

    EmptyClickListener(WebDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
