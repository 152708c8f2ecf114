/*
 * Keeps the fee typed in LiveUpdateNewActivity's price dialog to at most two decimals and no more
 * than the activity's inputFeeMaxLimit. It does this by rewriting the dialog's input box after
 * each edit.
 */
package com.belnevex.hudongba.activity.manage;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.EditText2BtnDialog;

/**
 * 定价输入监听器
 */
class PriceInputWatcher implements TextWatcher {
    final LiveUpdateNewActivity activity;
    final EditText2BtnDialog dialog;

    PriceInputWatcher(LiveUpdateNewActivity activity, EditText2BtnDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        String temp = s.toString().trim();
        if(!HudongbaUtils.isNullOrEmpty(temp)){
            // A lone "." is cleared.
            if (temp.equals(".")) {
                dialog.inputBox.setText("");
            } else {
                try {
                    // Parsing first means text such as "1.2.3" throws NumberFormatException. Such
                    // text is left as typed, and the catch only prints the trace.
                    double value = Double.valueOf(temp).doubleValue();
                    // Three or more decimals are cut to two, e.g. "12.345" keeps indexOf(".") + 3
                    // = 5 characters, giving "12.34". Each setText here fires this watcher again,
                    // and the rewritten text then passes the decimals check.
                    if (s.toString().matches("^\\d+\\.\\d{3,}$")) {
                        String f2 = temp.substring(0, temp.indexOf(".") + 3);
                        dialog.inputBox.setText(f2);
                        dialog.inputBox.setSelection(f2.length());
                    } else if (value > Double.valueOf(activity.inputFeeMaxLimit).doubleValue()) {
                        dialog.inputBox.setText(activity.inputFeeMaxLimit);
                        dialog.inputBox.setSelection(activity.inputFeeMaxLimit.length());
                        activity.showToast("费用最多" + activity.inputFeeMaxLimit + "元", Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
