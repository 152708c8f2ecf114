/*
 * Shows the search button while the search box holds text. When the box is cleared, it hides the
 * button and reloads the list through loadJoinList(true).
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;

import com.belnevex.hudongba.utils.HudongbaUtils;

class SearchTextWatcher2 implements TextWatcher {
    final JoinManageFragment fragment;

    SearchTextWatcher2(JoinManageFragment joinManageFragment) {
        this.fragment = joinManageFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The reload runs only on the change from text to blank while the button is still visible.
        // Spaces-only input counts as blank, and further edits to an empty box do not reload
        // again.
        if (HudongbaUtils.isNullOrEmpty(editable.toString().trim()) && this.fragment.searchButton.getVisibility() == View.VISIBLE) {
            this.fragment.searchButton.setVisibility(View.GONE);
            this.fragment.loadJoinList(true);
        } else if (this.fragment.searchButton.getVisibility() == View.GONE) {
            this.fragment.searchButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
