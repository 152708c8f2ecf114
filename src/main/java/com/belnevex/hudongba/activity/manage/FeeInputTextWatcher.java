/*
 * Cleans up the fee typed into a two-button input dialog after each edit. A lone dot is cleared,
 * more than two decimal places are cut back to two, and a value above the activity's
 * inputFeeMaxLimit is replaced by that limit with a toast. Any parse failure is printed, and the
 * text stays as typed.
 */
package com.belnevex.hudongba.activity.manage;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.EditText2BtnDialog;

class FeeInputTextWatcher implements TextWatcher {
    final LiveUpdateActivity outerActivity;
    final EditText2BtnDialog dialog;

    FeeInputTextWatcher(LiveUpdateActivity activity, EditText2BtnDialog dialog) {
        this.outerActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String payment = s.toString().trim();
        if (!HudongbaUtils.isNullOrEmpty(payment)) {// 判断金额
            if (payment.equals(".")) {//只输入了小数点
                dialog.inputBox.setText("");
            } else {
                try {
                    Double pay = Double.valueOf(payment);
                    // Example: "12.345" matches, indexOf(".") is 2, so substring(0, 5) keeps
                    // "12.34" and the cursor moves to the end.
                    if (s.toString().matches("^\\d+\\.\\d{3,}$")) { // 限制小数点后两位
                        int pointLocation = payment.indexOf(".") + 3;
                        payment = payment.substring(0, pointLocation);
                        // setText runs this watcher again, but the shortened text has two decimals
                        // and no longer matches, so the repeat stops there.
                        dialog.inputBox.setText(payment);
                        dialog.inputBox.setSelection(payment.length());
                    } else {
                        // This is reached only with two or fewer decimals. inputFeeMaxLimit must
                        // parse as a number, or the exception lands in the catch below; after the
                        // value is replaced it equals the limit, so the next pass changes nothing.
                        if (pay > Double.valueOf(outerActivity.inputFeeMaxLimit)) {
                            dialog.inputBox.setText(outerActivity.inputFeeMaxLimit);
                            dialog.inputBox.setSelection(outerActivity.inputFeeMaxLimit.length());
                            outerActivity.showToast("费用最多" + outerActivity.inputFeeMaxLimit + "元", 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
