/*
 * Keeps the commission amount field in a two-decimal money format while typing, and keeps it from
 * going above the entry fee. onTextChanged edits the text in place: it trims digits past the
 * second decimal, turns a lone "." into "0." and cuts a leading zero followed by a digit back to
 * "0". afterTextChanged then parses both fields and copies the fee text over the commission when
 * the commission is larger. Each setText call runs this watcher again on the new text.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnevex.hudongba.utils.ToastUtils;

class AmountTextWatcher implements TextWatcher {
    final CreationApplyPartyActivity activity;

    AmountTextWatcher(CreationApplyPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The cursor is moved to the end on every change, so edits always append.
        activity.generalizeMoneyEt.setSelection(charSequence.length());
        //验证小数点精度，保证小数点后只能输入两位
        if (charSequence.toString().contains(".")) {
            // Counts the characters after the point. For "12.345" that is 6 - 1 - 2 = 3, so the
            // text is cut to index 2 + 3 and becomes "12.34".
            if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 3);
                activity.generalizeMoneyEt.setText(charSequence);
                activity.generalizeMoneyEt.setSelection(charSequence.length());
            }
        }
        //判断首字母是否为 "." ,如果为"."则字符串前面加上"0"
        if (charSequence.toString().trim().substring(0).equals(".")) {
            charSequence = "0" + charSequence;
            activity.generalizeMoneyEt.setText(charSequence);
            activity.generalizeMoneyEt.setSelection(2);
        }
        //验证首字符是否为0，且第二个字符为数字时
        if (charSequence.toString().startsWith("0")
                && charSequence.toString().trim().length() > 1) {
            // "05" is reduced to "0", while "0.5" passes because its second character is the
            // point.
            if (!charSequence.toString().substring(1, 2).equals(".")) {
                activity.generalizeMoneyEt.setText(charSequence.subSequence(0, 1));
                activity.generalizeMoneyEt.setSelection(1);
                return;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            if (editable.length() >= 1) {
                // If either field cannot be parsed, for example when the fee field is empty, the
                // catch below swallows the exception and no cap is applied.
                Double m1 = Double.valueOf(editable.toString());
                Double m2 = Double.valueOf(activity.entryFeeEt.getText().toString());
                if (m1 > m2) {
                    ToastUtils.showToast(activity, "佣金金额不可高于报名费");
                    // The rewritten text equals the fee, so the nested pass finds it not greater
                    // and stops.
                    activity.generalizeMoneyEt.setText(activity.entryFeeEt.getText().toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
