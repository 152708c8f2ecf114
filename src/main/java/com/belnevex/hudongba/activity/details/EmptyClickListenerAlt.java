/*
 * Click listener whose onClick is empty, so a view given it reacts to no click.
 */
package com.belnevex.hudongba.activity.details;

import android.view.View;

class EmptyClickListenerAlt implements View.OnClickListener {
    final WebDetailsActivity activity;

    EmptyClickListenerAlt(WebDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
