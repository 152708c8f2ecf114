/*
 * Stores the plus price typed into an EditText in feeItem.plusPrice, allowing at most two decimal
 * places.
 */
package com.belnevex.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class SetJoinFeePlusPriceTextWatcher implements TextWatcher {

    final SetJoinFeeItemActivity activity;
    final EditText editText;

    SetJoinFeePlusPriceTextWatcher(SetJoinFeeItemActivity setJoinFeeItemActivity, EditText editText1) {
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
            String prices = activity.plusPriceEdit.getText().toString().trim();
            // Text with three or more decimals is cut to two, e.g. "12.345" becomes "12.34". The
            // shortened text is not stored on this pass because the method returns here.
            if (p1.toString().matches("^\\d+\\.\\d{3,}$")) {
                String str = p1.toString().substring(0, p1.toString().indexOf(".") + 3);
                editText.setText(str);
                editText.setSelection(str.length());
                return;
            }
            activity.feeItem.plusPrice = p1.toString();
            // After each accepted change, moves plusPriceEdit's cursor to the end.
            activity.plusPriceEdit.setSelection(activity.plusPriceEdit.getText().length());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
