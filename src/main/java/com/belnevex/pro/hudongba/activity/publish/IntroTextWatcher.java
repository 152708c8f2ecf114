/*
 * Keeps the shop-introduction counter of ShopInfoActivity current, writing the text's character
 * count to its introNumTv view after every edit.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 商家介绍的字数，显示在 introNumTv。
 */
class IntroTextWatcher implements TextWatcher {
    final ShopInfoActivity activity;

    IntroTextWatcher(ShopInfoActivity activity) {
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
        // The count is the full length after the edit, not a change, so pasting or deleting a
        // block is reflected at once.
        activity.introNumTv.setText(String.valueOf(s.length()));
    }
}
