/*
 * Keeps ShopDemandActivity.supplierMobile equal to the trimmed text of the phone input after every
 * edit, so the activity can read the number without asking the view.
 */
package com.belnevex.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 采购需求的联系电话
 */
class ShopDemandMobileWatcher implements TextWatcher {

    final ShopDemandActivity owner;

    ShopDemandMobileWatcher(ShopDemandActivity owner) {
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
        // Leading and trailing spaces are dropped, so " 12 " is stored as "12".
        owner.supplierMobile = s.toString().trim();
    }
}
