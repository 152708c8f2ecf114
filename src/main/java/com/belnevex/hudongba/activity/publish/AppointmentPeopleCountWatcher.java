/*
 * Caps the sign-up count input of the appointment form at 10000, resetting the field and showing a
 * toast when the typed value is larger.
 */
package com.belnevex.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnevex.hudongba.utils.HudongbaUtils;

class AppointmentPeopleCountWatcher implements TextWatcher {
    final TemplateAppointmentActivity activity;

    AppointmentPeopleCountWatcher(TemplateAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty or whitespace-only input is left alone so the field can be cleared.
        if (!HudongbaUtils.isNullOrEmpty(s.toString().trim())) {
            try {
                // The text is parsed as a Double, so a decimal like "10000.5" also counts as over
                // the cap; text that does not parse throws and is only logged.
                Double fee = Double.valueOf(s.toString().trim());
                // Exactly 10000 is allowed; 10001 is replaced with "10000" and the cursor moves to
                // the end.
                if (fee > 10000.0) {
                    this.activity.personLimitEdit.setText("10000");
                    this.activity.personLimitEdit.setSelection("10000".length());
                    this.activity.showToast("报名人数请在10000以内", 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
