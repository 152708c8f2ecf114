/*
 * Click handler with the same effect as CancelClickListener: it closes the dialog through
 * DialogHelper.dismissDialog.
 */
package com.belnevex.pro.hudongba.utils;

import android.view.View;

final class ExitClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog();
    }
}
