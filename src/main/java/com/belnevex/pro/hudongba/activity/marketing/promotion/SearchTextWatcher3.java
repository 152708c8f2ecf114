/*
 * Watches the sharer search box so that clearing it restores the unfiltered list. Searching with
 * text is left to the keyboard search action set up in SharedPeopleFragment.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnevex.hudongba.utils.HudongbaUtils;

class SearchTextWatcher3 implements TextWatcher {
    final SharedPeopleFragment fragment;

    SearchTextWatcher3(SharedPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String key = s.toString().trim();
        // Only an empty or whitespace-only box triggers a reload, with searchKey reset to "" and
        // page 1; typing text makes no request.
        if (HudongbaUtils.isNullOrEmpty(key)) {
            fragment.searchKey = "";
            if (fragment.loadingLayout != null) {
                fragment.loadingLayout.setState(4);
            }
            fragment.pageIndex = 1;
            fragment.loadSharers();
        }
    }
}
