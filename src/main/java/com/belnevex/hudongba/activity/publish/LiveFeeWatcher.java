/*
 * Keeps the fee input of the live-event form valid as the user types. It refreshes the publish
 * state, clears a lone decimal point, cuts the value to two decimal places and clamps it to the
 * activity's maxInputFee with a toast.
 */
package com.belnevex.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnevex.hudongba.utils.HudongbaUtils;

class LiveFeeWatcher implements TextWatcher {
    final TemplateLiveActivity activity;

    LiveFeeWatcher(TemplateLiveActivity activity) {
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
        // The publish state is refreshed on every change, including when the field is cleared.
        this.activity.refreshPublishState();
        String feeValue = s.toString().trim();
        if (!HudongbaUtils.isNullOrEmpty(feeValue)) {
            // A bare "." cannot be parsed as a number, so the field is emptied.
            if (feeValue.equals(".")) {
                this.activity.feeEditText.setText("");
            } else {
                try {
                    // Text that does not parse throws here and is only logged, leaving the field
                    // as typed.
                    Double fee = Double.valueOf(feeValue);
                    // Keep at most two decimal places
                    if (s.toString().matches("^\\d+\\.\\d{3,}$")) {
                        // Example: "8.999" has its point at index 1, so substring(0, 4) gives
                        // "8.99".
                        String custom = feeValue.substring(0, feeValue.indexOf(".") + 3);
                        // On Android, setText runs this watcher again, so the shortened value gets
                        // the limit check on that pass; returning here avoids a check on the old
                        // text.
                        this.activity.feeEditText.setText(custom);
                        this.activity.feeEditText.setSelection(custom.length());
                        return;
                    }
                    // With a maximum of "500", typing 800 resets the field to "500" with the
                    // cursor at its end; a value equal to the maximum is kept.
                    if (fee > Double.valueOf(this.activity.maxInputFee)) {
                        this.activity.feeEditText.setText(this.activity.maxInputFee);
                        this.activity.feeEditText.setSelection(this.activity.maxInputFee.length());
                        this.activity.showToast("费用最多" + this.activity.maxInputFee + "元", 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
