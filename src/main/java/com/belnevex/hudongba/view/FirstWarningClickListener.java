/*
 * Click handler for the too-early-date warning; its onClick does nothing with the click.
 */
package com.belnevex.hudongba.view;

import android.view.View;

class FirstWarningClickListener implements View.OnClickListener {
    final DatePickerPopup popup;

    FirstWarningClickListener(DatePickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
    }
}
