/*
 * Click handler that ignores the clicked view and closes the dialog through
 * DialogHelper.dismissDialog.
 */
package com.belnevex.pro.hudongba.utils;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog();
    }
}
