/*
 * Mirrors the demand-description box into the owning activity. After each edit it stores the
 * trimmed text in demandRemark and shows the raw length in numHint.
 */
package com.belnevex.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 采购需求的需求描述，同时显示已输入的字数
 */
class ShopDemandRemarkWatcher implements TextWatcher {

    final ShopDemandActivity owner;

    ShopDemandRemarkWatcher(ShopDemandActivity owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.demandRemark = s.toString().trim();
        // The count uses the untrimmed text, so "  ab " shows 5 while demandRemark holds "ab".
        owner.numHint.setText(String.valueOf(s.length()));
    }
}
