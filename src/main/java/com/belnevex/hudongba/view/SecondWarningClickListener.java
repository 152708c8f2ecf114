/*
 * Click handler for the too-late-date warning; its onClick does nothing with the click.
 */
package com.belnevex.hudongba.view;

import android.view.View;

class SecondWarningClickListener implements View.OnClickListener {
    final DatePickerPopup popup;

    SecondWarningClickListener(DatePickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
    }
}
