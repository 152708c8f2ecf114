/*
 * Normalises the fee field on the live publish page after each edit. It refreshes the submit
 * state, clears a lone dot, cuts the value to two decimals and caps it at inputFeeMaxLimit. Each
 * setText here fires this watcher again, and that second run sees the corrected text.
 */
package com.belnevex.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.belnevex.hudongba.utils.HudongbaUtils;

/** 费用输入监听 */
class FeeInputWatcher implements TextWatcher {

    final NewTemplateLiveActivity activity;

    FeeInputWatcher(NewTemplateLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                 int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs before any early return, so the submit state follows every edit, empty text
        // included.
        activity.updateSubmitState();
        String temhi = s.toString().trim();
        if (HudongbaUtils.isNullOrEmpty(temhi)) {
            return;
        }
        if (temhi.equals(".")) {
            activity.feeInput.setText("");
        } else {
            try {
                Double aDouble = Double.valueOf(temhi);

                // For example, 12.345 matches and becomes 12.34, the text up to indexOf('.') + 3,
                // with the cursor moved to the end. The limit check then happens in the call that
                // setText triggers.
                if (s.toString().matches("^\\d+\\.\\d{3,}$")) {
                    String substring = temhi.substring(0, temhi.indexOf(".") + 3);
                    activity.feeInput.setText(substring);
                    activity.feeInput.setSelection(substring.length());
                    return;
                }
                // inputFeeMaxLimit is parsed on every edit. A fee or limit that is not a number
                // throws into the catch, and the text stays as typed.
                boolean isBeyondLimit = (aDouble > Double.valueOf(activity.inputFeeMaxLimit));

                if (isBeyondLimit) {
                    activity.feeInput.setText(activity.inputFeeMaxLimit);
                    activity.feeInput.setSelection(activity.inputFeeMaxLimit.length());
                    activity.showToast("费用最多" + activity.inputFeeMaxLimit + "元", Toast.LENGTH_SHORT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
