/*
 * Mirrors the shop introduction box into AuthShopMsgActivity.shopDesc, so the activity can read
 * the latest text without querying the view.
 */
package com.belnevex.hudongba.activity.auth;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps shopDesc in step with the shop introduction box.
 */
class ShopDescWatcher implements TextWatcher {
    final AuthShopMsgActivity activity;

    ShopDescWatcher(AuthShopMsgActivity activity) {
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
        // toString takes a String snapshot, and an emptied box stores an empty string, not null.
        activity.shopDesc = s.toString();
    }
}
