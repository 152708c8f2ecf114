/*
 * Watches the appointment description box, shows a limit toast when the text reaches exactly 10000
 * characters and keeps a running character counter label up to date.
 */
package com.belnevex.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

class AppointmentDescriptionWatcher implements TextWatcher {
    final TemplateAppointmentActivity activity;

    AppointmentDescriptionWatcher(TemplateAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check is for equality, so the toast fires only at the moment the length hits 10000.
        if (s.toString().length() == 10000) {
            this.activity.showToast("聚会说明最多10000字", 1);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.toString().length();
        // For a 250-character text the counter reads "250/10000".
        this.activity.contentCountText.setText(length + "/10000");
    }
}
