/*
 * Mirrors the shop name box into AuthShopMsgActivity.shopName after each completed edit, so the
 * field holds the box's current text.
 */
package com.belnevex.hudongba.activity.auth;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps shopName in step with the shop name box.
 */
class ShopNameWatcher implements TextWatcher {
    final AuthShopMsgActivity activity;

    ShopNameWatcher(AuthShopMsgActivity activity) {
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
        // Clearing the box stores an empty string here rather than null.
        activity.shopName = s.toString();
    }
}
