/*
 * Resets the search when the search box is emptied. It clears the fragment's keyword, returns
 * paging to page 1 and reloads the list with the current status filter. The other two callbacks do
 * nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 搜索框文本监听器
 */
class SearchTextWatcher implements TextWatcher {

    final MarketingAllPartyFragment fragment;

    SearchTextWatcher(MarketingAllPartyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 搜索框状态变化前
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 搜索框状态变化时
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 搜索数据变化后
        if (HudongbaUtils.isNullOrEmpty(s.toString().trim())) {
            // After trim, text made only of spaces counts as empty and resets too. Non-empty text
            // changes nothing here.
            fragment.keyword = "";
            // Reset before the load so the reload starts at page 1 rather than at the page last
            // loaded.
            fragment.pageNo = 1;
            fragment.loadPartyList(fragment.statusFilter, fragment.pageNo);
        }
    }
}
