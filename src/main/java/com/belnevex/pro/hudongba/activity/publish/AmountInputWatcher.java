/*
 * Enforces a money format on the per-person price field while the user types: the cursor stays at
 * the end, digits past two decimals are cut, a lone dot becomes "0.", an integer with a leading
 * zero is cut back to "0", and values above 99999 become "99999". Each correction calls setText on
 * the activity's alonePriceEdit, which runs this watcher again on the corrected text.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 单人价格-输入限制
 */
class AmountInputWatcher implements TextWatcher {

    /**
     * 外部模块的实例
     */
    final CreationGroupPartyActivity activity;

    AmountInputWatcher(CreationGroupPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //输入后光标移动到末尾
        activity.alonePriceEdit.setSelection(s.length());

        //过滤小数点后两位
        if (s.toString().contains(".")) {
            // Counts the characters after the dot: for "12.345" that is 6 - 1 - 2 = 3, which is
            // above 2, so the text is cut at indexOf(".") + 3, giving "12.34".
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                activity.alonePriceEdit.setText(s);
                activity.alonePriceEdit.setSelection(s.length());
            }
        }
        //如果起始为小数点，则前面补0
        if (s.toString().trim().substring(0).equals(".")) {
            // Reached only when the trimmed text is exactly "."; it becomes "0." and the cursor
            // goes to index 2, after the dot.
            s = "0" + s;
            activity.alonePriceEdit.setText(s);
            activity.alonePriceEdit.setSelection(2);
        }

        //不能输入01这样以0开头的整数
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            // The second character decides: "0.5" is kept, while "05" is cut back to "0" and the
            // method returns.
            if (!s.toString().substring(1, 2).equals(".")) {
                activity.alonePriceEdit.setText(s.subSequence(0, 1));
                activity.alonePriceEdit.setSelection(1);
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Text shorter than three characters cannot be above 99999, so it is not parsed; a
            // parse failure is caught and only logged.
            if (s.length() >= 3) {
                if (Double.valueOf(s.toString()) > 99999) {
                    //限制99999
                    activity.alonePriceEdit.setText("99999");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
