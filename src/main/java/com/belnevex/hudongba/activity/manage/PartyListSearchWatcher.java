/*
 * Shows ManagerPartyListActivity's search button while the search box holds text and hides it when
 * the box is cleared. Unlike the registrant search, it starts no reload.
 */
package com.belnevex.hudongba.activity.manage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 搜索监听
 */

class PartyListSearchWatcher implements TextWatcher {
    final ManagerPartyListActivity activity;

    PartyListSearchWatcher(ManagerPartyListActivity activity) {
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
        // Text that is blank after trimming counts as cleared, and any edit made while the button
        // is hidden shows it again.
        if (HudongbaUtils.isNullOrEmpty(s.toString().trim())
                && activity.searchButton.getVisibility() == View.VISIBLE) {
            activity.searchButton.setVisibility(View.GONE);
        } else if (activity.searchButton.getVisibility() == View.GONE) {
            activity.searchButton.setVisibility(View.VISIBLE);
        }
    }
}
