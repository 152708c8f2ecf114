/*
 * Watches the custom SMS amount field of BuySMSPackageNewActivity. After each edit it stores the
 * text, selects the custom option when the text is not empty, caps values at 99999 and otherwise
 * reprices, and keeps buyCount equal to the field.
 */
package com.belnevex.hudongba.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnevex.hudongba.utils.StringHelper;

import java.math.BigInteger;

class SmsCountTextWatcher implements TextWatcher {
    final BuySMSPackageNewActivity activity;

    SmsCountTextWatcher(BuySMSPackageNewActivity activity) {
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
        activity.customInput = s.toString();
        if (activity.customInput.length() > 0) {
            activity.customSelected = true;
            activity.refreshCustomSelect();
        }
        // BigInteger parses long digit strings without overflow. Example: typing 100000 rewrites
        // the field to 99999 and moves the cursor to its end. setText fires this watcher again,
        // and that pass takes the else branch and calls updatePrice("99999").
        if (!StringHelper.isBlankOrNull(activity.customInput) && new BigInteger(activity.customInput).compareTo(BigInteger.valueOf(100000)) >= 0) {
            activity.customInput = "99999";
            activity.customEdit.setText(activity.customInput);
            activity.customEdit.setSelection(activity.customInput.length());
            activity.buyCount = activity.customInput;
        } else {
            activity.updatePrice(activity.customInput);
            activity.buyCount = activity.customInput;
        }
    }
}
