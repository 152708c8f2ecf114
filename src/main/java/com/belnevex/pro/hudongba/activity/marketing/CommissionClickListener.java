/*
 * Submits the commission amount typed into the dialog: on click it trims the input text and passes
 * it to submitMoney along with the activity's current levelSwitchState.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;
import android.widget.EditText;

class CommissionClickListener implements View.OnClickListener {

    final DistributionDetailActivity activity;
    final EditText input;

    CommissionClickListener(DistributionDetailActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        String editText = input.getText().toString().trim();

        activity.submitMoney(editText, activity.levelSwitchState);
    }

}
