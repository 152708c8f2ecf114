/*
 * Watches the sign-up search box and acts only when the text becomes empty after trimming. It then
 * clears the keyword, shows loading state 4 and reloads the list from page 1. Non-empty text
 * starts nothing here.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnevex.hudongba.utils.HudongbaUtils;

class SearchTextWatcher implements TextWatcher {
    final SignUpMsgDetailsActivity activity;

    SearchTextWatcher(SignUpMsgDetailsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Because the text is trimmed, input made only of spaces counts as empty, so typing "  "
        // reloads the full list.
        String content = editable.toString().trim();
        if (HudongbaUtils.isNullOrEmpty(content)) {
            this.activity.searchKeyword = "";
            if (this.activity.loadingLayout != null) {
                this.activity.loadingLayout.setState(4);
            }
            this.activity.pageIndex = 1;
            this.activity.requestSignUpList();
        }
    }
}
