/*
 * Watches ManageJoinActivity's search box and toggles its search button. Clearing the text hides
 * the button and reloads the full list, and any edit made while the button is hidden shows it
 * again.
 */
package com.belnevex.hudongba.activity.manage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 搜索监听
 */
class JoinSearchWatcher implements TextWatcher {
    final ManageJoinActivity activity;

    JoinSearchWatcher(ManageJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Blank is judged after trimming, so a box holding only spaces also counts as cleared.
        if (HudongbaUtils.isNullOrEmpty(s.toString().trim())
                && activity.searchButton.getVisibility() == View.VISIBLE) {
            activity.searchButton.setVisibility(View.GONE);
            activity.loadData(true);
        } else if (activity.searchButton.getVisibility() == View.GONE) {
            activity.searchButton.setVisibility(View.VISIBLE);
        }
    }
}
