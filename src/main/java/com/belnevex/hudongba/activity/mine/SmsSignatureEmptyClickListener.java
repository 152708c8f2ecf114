/*
 * Click listener for the custom SMS signature screen whose onClick does nothing, so a view using
 * it reacts to taps with no action.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

class SmsSignatureEmptyClickListener implements View.OnClickListener {

    final CustomSMSSignatureActivity activity;

    SmsSignatureEmptyClickListener(CustomSMSSignatureActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
