/*
 * Click listener with an empty onClick body, so clicks on its view do nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class SignUpDetailEmptyClickListener implements View.OnClickListener {
    final SignUpDetailActivity activity;

    SignUpDetailEmptyClickListener(SignUpDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
