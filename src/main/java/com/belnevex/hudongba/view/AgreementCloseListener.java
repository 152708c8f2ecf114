/*
 * Forwards each click on the view it is set on to acceptAgreement() of the AgreementDialogActivtiy
 * given to its constructor.
 */
package com.belnevex.hudongba.view;

import android.view.View;

class AgreementCloseListener implements View.OnClickListener {
    final AgreementDialogActivtiy activity;

    AgreementCloseListener(AgreementDialogActivtiy activtiy) {
        this.activity = activtiy;
    }

    @Override
    public void onClick(View view) {
        activity.acceptAgreement();
    }
}
