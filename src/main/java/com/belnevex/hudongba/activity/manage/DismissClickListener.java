/*
 * Click listener for the error dialog built in SubmitResultCallback; its onClick body is empty, so
 * the button triggers nothing here.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final SubmitResultCallback parent;

    DismissClickListener(SubmitResultCallback submitResultCallback) {
        parent = submitResultCallback;
    }

    @Override
    public void onClick(View v) {
    }
}
