/*
 * Asks GaodeMapNewActivity for search suggestions on each text change, passing the trimmed text.
 * The before and after callbacks do nothing.
 */
package com.belnevex.hudongba.activity;

import android.text.Editable;
import android.text.TextWatcher;

class MapSearchTextWatcher implements TextWatcher {
    final GaodeMapNewActivity activity;

    MapSearchTextWatcher(GaodeMapNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Trimming turns whitespace-only input into an empty query.
        String suggestName = s.toString().trim();
        activity.searchSuggestion(suggestName);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
