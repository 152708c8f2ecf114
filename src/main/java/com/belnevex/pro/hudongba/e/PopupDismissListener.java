/*
 * Restores the activity window to full opacity when the option popup closes, undoing the dimming
 * applied at construction.
 */
package com.belnevex.pro.hudongba.e;

import android.app.Activity;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final OptionPopupWindow popup;

    final Activity context;

    PopupDismissListener(OptionPopupWindow popup, Activity context) {
        this.popup = popup;
        this.context = context;
    }

    @Override
    public void onDismiss() {
        popup.setWindowAlpha(context, 1.0f);
    }
}
