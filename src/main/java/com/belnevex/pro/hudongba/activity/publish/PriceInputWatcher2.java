/*
 * Formats the entry-fee field and links the commission controls to the fee. onTextChanged applies
 * the same two-decimal, lone-point and leading-zero rules as the commission watcher.
 * afterTextChanged allows commission only for payType "1" with a positive fee. In any other case
 * it turns commission off, clears its amount and sets retailMode to 0. It then caps the fee at
 * 9999.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

class PriceInputWatcher2 implements TextWatcher {
    final CreationApplyPartyActivity activity;

    PriceInputWatcher2(CreationApplyPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        activity.entryFeeEt.setSelection(charSequence.length());
        //验证小数点精度，保证小数点后只能输入两位
        if (charSequence.toString().contains(".")) {
            // For "8.999" there are 3 characters after the point, so the text is cut to "8.99".
            if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 3);
                activity.entryFeeEt.setText(charSequence);
                activity.entryFeeEt.setSelection(charSequence.length());
            }
        }
        //判断首字母是否为 "." ,如果为"."则字符串前面加上"0"
        if (charSequence.toString().trim().substring(0).equals(".")) {
            charSequence = "0" + charSequence;
            activity.entryFeeEt.setText(charSequence);
            activity.entryFeeEt.setSelection(2);
        }
        //验证首字符是否为0，且第二个字符为数字时
        if (charSequence.toString().startsWith("0")
                && charSequence.toString().trim().length() > 1) {
            // "07" becomes "0", while "0.7" is kept.
            if (!charSequence.toString().substring(1, 2).equals(".")) {
                activity.entryFeeEt.setText(charSequence.subSequence(0, 1));
                activity.entryFeeEt.setSelection(1);
                return;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            if (editable.length() >= 1) {
                // If the text cannot be parsed, the catch below swallows the exception and the
                // switch state and the cap are both left unchanged.
                Double priceNum = Double.valueOf(editable.toString());
                // A paid party with a fee above 0 lets the user turn on the switch.
                // generalizeLayout is always set to the opposite enabled state from the switch.
                if (activity.payType.equals("1") && priceNum > 0) {
                    activity.generalizeSwitch.setEnabled(true);
                    activity.generalizeLayout.setEnabled(false);
                } else {
                    // Clearing the commission amount sends empty text to the commission watcher,
                    // which skips its check on empty input.
                    activity.generalizeSwitch.setChecked(false);
                    activity.generalizeSwitch.setEnabled(false);
                    activity.generalizeLayout.setEnabled(true);
                    activity.generalizeMoneyEt.setText("");
                    activity.retailMode = 0;
                }
            } else {
                // An empty fee field is treated like a fee of 0.
                activity.generalizeSwitch.setChecked(false);
                activity.generalizeSwitch.setEnabled(false);
                activity.generalizeLayout.setEnabled(true);
                activity.generalizeMoneyEt.setText("");
                activity.retailMode = 0;
            }
            // A fee such as "12345" is replaced with "9999". The nested pass sees 9999, which is
            // not above the cap, so it stops there.
            if (editable.length() >= 3 && Double.valueOf(editable.toString()) > 9999) {
                activity.entryFeeEt.setText("9999");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
