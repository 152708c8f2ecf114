package com.belnevex.hudongba.activity.search;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the activity's keyword in step with the search box as it is typed; submitSearch reads the
 * box again before searching.
 */
class SearchTextWatcher implements TextWatcher {
    final HomeSearchPartyActivity activity;

    SearchTextWatcher(HomeSearchPartyActivity activity) {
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
        activity.keyword = s.toString().trim();
    }
}
