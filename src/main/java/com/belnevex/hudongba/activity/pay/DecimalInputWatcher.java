/*
 * Limits the withdraw amount to two decimal places and toggles the placeholder hint. Empty text
 * shows etHint, and other text hides it. A value with three or more decimals is cut back to two by
 * rewriting the field.
 */
package com.belnevex.hudongba.activity.pay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Text watcher that limits decimal input precision.
 * Description: 金额小数限制， 尾数不可以输入两位以上小数点，整数位不予限制
 */

class DecimalInputWatcher implements TextWatcher {
    final AccountBalanceActivity activity;

    DecimalInputWatcher(AccountBalanceActivity activity) {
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
        if (s.toString().length() > 0) {
            String str = s.toString().trim();
            // Example: "12.345" becomes "12.34", with the cursor moved to the end. "12.3" and
            // ".345" do not match.
            if (s.toString().matches("^\\d+\\.\\d{3,}$")) {
                str = str.substring(0, str.indexOf(".") + 3);
                // setText runs this method again. The shortened text no longer matches, so that
                // pass hides the hint and the recursion stops.
                activity.withdrawEdit.setText(str);
                activity.withdrawEdit.setSelection(str.length());
            } else {
                activity.etHint.setVisibility(View.GONE);
            }

        } else {
            activity.etHint.setVisibility(View.VISIBLE);
        }
    }
}
