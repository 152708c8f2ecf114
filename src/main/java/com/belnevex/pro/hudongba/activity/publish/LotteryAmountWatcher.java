/*
 * Caps the lottery person count field at 100000 and moves the cursor to the end on every edit.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

class LotteryAmountWatcher implements TextWatcher {

    final CreationLotteryPartyActivity host;

    LotteryAmountWatcher(CreationLotteryPartyActivity activity) {
        this.host = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            int length = s.length();
            this.host.lotteryPersonEt.setSelection(length);
            // Text shorter than three characters is not parsed. For example, "250000" becomes
            // "100000", and the re-entrant call with "100000" makes no change. Text that does not
            // parse throws, and the exception is printed and ignored.
            if (s.length() >= 3) {
                int count = Integer.parseInt(s.toString());
                if (count > 100000) {
                    this.host.lotteryPersonEt.setText("100000");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
