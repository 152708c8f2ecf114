/*
 * Drives ChangeAmapLocationActivity's search from the text field. Non-empty text starts a place
 * search with the trimmed text. Empty text hides the result list and shows the locate layout
 * again.
 */
package com.belnevex.hudongba.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final ChangeAmapLocationActivity activity;

    SearchTextWatcher(ChangeAmapLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if (s.length() < 1) {
            activity.searchList.setVisibility(View.GONE);
            activity.locateLayout.setVisibility(View.VISIBLE);
        } else {
            String suggestName = s.toString().trim();
            activity.searchPlaces(suggestName);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Repeats the empty-text reset after the edit is applied, so clearing the field restores
        // the locate layout from either callback.
        if (s.length() < 1) {
            activity.locateLayout.setVisibility(View.VISIBLE);
            activity.searchList.setVisibility(View.GONE);
        }
    }
}
