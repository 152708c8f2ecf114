/*
 * Resets the marketing list's search once its box is blank: clearing it, or leaving only
 * whitespace, empties searchKeyword, sets pageIndex back to 1 and reloads that page.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 搜索框文本监听器：搜索框清空后去掉关键字，从第一页重新拉取活动列表。
 */
class SearchTextChangedListener implements TextWatcher {

    final MarketingManageFragment fragment;

    SearchTextChangedListener(MarketingManageFragment fragment) {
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
        // Non-blank text is ignored, so typing a keyword never triggers a load from this watcher.
        if (HudongbaUtils.isNullOrEmpty(s.toString().trim())) {
            fragment.searchKeyword = "";
            fragment.pageIndex = 1;
            fragment.loadPosts(fragment.pageIndex);
        }
    }
}
