/*
 * Updates the activity's character counter after each edit of the watched text, counting the
 * trimmed text against a limit chosen by the activity's modifyType.
 */
package com.belnevex.hudongba.activity.shop;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

class TitleLengthWatcher implements TextWatcher {
    
    final ShopEditDetailActivity activity;
    
    TitleLengthWatcher(ShopEditDetailActivity pActivity) {
        this.activity = pActivity;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
    @SuppressLint("SetTextI18n")
    @Override
    public void afterTextChanged(Editable s) {
        if ("1".equals(activity.modifyType)) {
            // Leading and trailing spaces are not counted, so "  shop " gives "4/15". Types other
            // than 1 and 2 leave the counter unchanged.
            activity.countText.setText(s.toString().trim().length() + "/15");
        }
        if ("2".equals(activity.modifyType)) {
            activity.countText.setText(s.toString().trim().length() + "/70");
        }
    }
}
