/*
 * Keeps the entered participant count in feeItem.num and caps it at 100000.
 */
package com.belnevex.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class SetJoinFeeNumTextWatcher implements TextWatcher {
    final SetJoinFeeItemActivity activity;
    final EditText editText;

    SetJoinFeeNumTextWatcher(SetJoinFeeItemActivity setJoinFeeItemActivity, EditText editText1) {
        activity = setJoinFeeItemActivity;
        editText = editText1;
    }

    @Override
    public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
    }

    @Override
    public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
    }

    @Override
    public void afterTextChanged(Editable p1) {
        try {
            // Empty or non-numeric text, such as after every digit is deleted, throws
            // NumberFormatException and leaves feeItem.num unchanged.
            int range = Integer.valueOf(p1.toString()).intValue();
            if (range > 100000) {
                activity.showToast("报名人数请在100000以内", 0);
                activity.feeItem.num = "100000";
                // For input such as 100001, the field is reset to "100000". Selection 6 puts the
                // cursor after its six digits.
                editText.setText("100000");
                editText.setSelection(6);
            } else {
                activity.feeItem.num = p1.toString();
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }
}
