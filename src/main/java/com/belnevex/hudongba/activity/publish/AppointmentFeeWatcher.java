/*
 * Keeps the per-person fee input of the appointment form valid as the user types. It clears a lone
 * decimal point, cuts the value to two decimal places and clamps it to the activity's
 * inputFeeMaxLimit with a toast.
 */
package com.belnevex.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnevex.hudongba.utils.HudongbaUtils;

class AppointmentFeeWatcher implements TextWatcher {
    final TemplateAppointmentActivity activity;

    AppointmentFeeWatcher(TemplateAppointmentActivity activity) {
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
        String feeValue = s.toString().trim();
        if (!HudongbaUtils.isNullOrEmpty(feeValue)) {
            // A bare "." cannot be parsed as a number, so the field is emptied.
            if (feeValue.equals(".")) {
                this.activity.feeEdit.setText("");
            } else {
                try {
                    // Parsing happens first so that non-numeric text throws here and is only
                    // logged, leaving the field as typed.
                    Double fee = Double.valueOf(feeValue);
                    // Keep at most two decimal places
                    if (s.toString().matches("^\\d+\\.\\d{3,}$")) {
                        // Example: "12.345" has its point at index 2, so substring(0, 5) gives
                        // "12.34".
                        String custom = feeValue.substring(0, feeValue.indexOf(".") + 3);
                        // On Android, setText runs this watcher again, so the shortened value then
                        // goes through the limit check on that second pass; the return here
                        // prevents a check on the stale value.
                        this.activity.feeEdit.setText(custom);
                        this.activity.feeEdit.setSelection(custom.length());
                        return;
                    }
                    // With a limit of "1000", typing 1500 resets the field to "1000" with the
                    // cursor at its end; a value equal to the limit is kept.
                    if (fee > Double.valueOf(this.activity.inputFeeMaxLimit)) {
                        this.activity.feeEdit.setText(this.activity.inputFeeMaxLimit);
                        this.activity.feeEdit.setSelection(this.activity.inputFeeMaxLimit.trim().length());
                        this.activity.showToast("人均费用最多" + this.activity.inputFeeMaxLimit + "元", 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
