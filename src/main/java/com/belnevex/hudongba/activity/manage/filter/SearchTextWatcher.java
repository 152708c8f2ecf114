/*
 * Shows the search button once text is typed. When the text is cleared, the button is hidden again
 * and the channel list is reloaded.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 搜索框文本监听器
 */
class SearchTextWatcher implements TextWatcher {
    final SignUpChannelFragment owner;

    SearchTextWatcher(SignUpChannelFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text of only spaces counts as empty. The reload runs only while the button is still
        // visible, so clearing the text twice reloads once.
        if (HudongbaUtils.isNullOrEmpty(s.toString().trim()) &&
                owner.searchButton.getVisibility() == View.VISIBLE) {
            owner.searchButton.setVisibility(View.GONE);
            owner.requestChannels(false);
        } else if (owner.searchButton.getVisibility() == View.GONE) {
            owner.searchButton.setVisibility(View.VISIBLE);
        }
    }
}
