/*
 * Click handler whose onClick does nothing, so clicks on its view have no effect.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class NoopClickListener implements View.OnClickListener {
    final FissionSignUpDetailActivity activity;

    NoopClickListener(FissionSignUpDetailActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onClick(View v) {
    }
}
