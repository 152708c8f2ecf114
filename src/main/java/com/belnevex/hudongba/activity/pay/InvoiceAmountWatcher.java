/*
 * Keeps the invoice amount field to at most two decimal places by rewriting its text after each
 * edit.
 */
package com.belnevex.hudongba.activity.pay;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 类--：InvoiceAmountWatcher
 * <p/>
 * 包名--：com.belnevex.hudongba.activity.pay
 * <p/>
 * 描述--：金额输入框监听，最多保留两位小数
 */
class InvoiceAmountWatcher implements TextWatcher {

    private final InvoiceActivity activity;

    InvoiceAmountWatcher(InvoiceActivity activity) {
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
        String s2 = s.toString().trim();
        if (!HudongbaUtils.isNullOrEmpty(s2)) {
            // A lone decimal point is cleared rather than parsed.
            if (s2.equals(".")) {
                activity.moneyEditText.setText("");
            } else {
                try {
                    // The parse acts only as a guard: non-numeric text throws, and the catch
                    // leaves the field as typed.
                    Double.valueOf(s2);
                    // For example "12.345" matches and is cut to "12.34" (dot index plus three),
                    // with the cursor moved to the end, while "12.3" and "12" do not match.
                    // setText re-enters this watcher, and the recursion stops because the
                    // shortened text no longer matches.
                    if (s.toString().matches("^\\d+\\.\\d{3,}$")) {
                        String sub = s2.substring(0, s2.indexOf(".") + 3);
                        activity.moneyEditText.setText(sub);
                        activity.moneyEditText.setSelection(sub.length());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
