package com.belnevex.hudongba.activity.manage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * Shows the search button while there is text and reloads the full list once the text is cleared.
 */
class SearchTextWatcher implements TextWatcher {
    final ChannelManageListActivity activity;

    SearchTextWatcher(ChannelManageListActivity activity) {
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
        // Clearing the text hides the button and reloads only if the button was visible; otherwise
        // a hidden button is shown again once there is text.
        if (HudongbaUtils.isNullOrEmpty(s.toString().trim()) && activity.btnSearch.getVisibility() == View.VISIBLE) {
            activity.btnSearch.setVisibility(View.GONE);
            activity.loadList(true);
        } else if (!HudongbaUtils.isNullOrEmpty(s.toString().trim()) && activity.btnSearch.getVisibility() == View.GONE) {
            activity.btnSearch.setVisibility(View.VISIBLE);
        }
    }
}
