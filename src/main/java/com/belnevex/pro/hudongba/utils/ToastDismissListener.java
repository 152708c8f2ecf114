/*
 * Click handler that calls DialogHelper.dismissDialog to close the dialog.
 */
package com.belnevex.pro.hudongba.utils;

import android.view.View;

final class ToastDismissListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog();
    }
}
