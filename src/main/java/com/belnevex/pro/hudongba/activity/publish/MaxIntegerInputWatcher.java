/*
 * Keeps goodsNumEdit's cursor at the end while typing and replaces any whole number above 99999
 * with "99999".
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 报名人次-限制99999
 */
class MaxIntegerInputWatcher implements TextWatcher {

    /**
     * 外部模块的实例
     */
    final CreationGroupPartyActivity activity;

    MaxIntegerInputWatcher(CreationGroupPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //输入后光标移动到末尾
        activity.goodsNumEdit.setSelection(s.length());
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            if (s.length() >= 1) {
                // Text that is not a valid int, such as a number past Integer.MAX_VALUE, throws
                // here; the exception is only logged, and the text stays as typed.
                if (Integer.parseInt(s.toString()) > 99999) {
                    //限制99999
                    activity.goodsNumEdit.setText("99999");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
