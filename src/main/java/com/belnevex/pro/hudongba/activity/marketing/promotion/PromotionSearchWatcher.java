/*
 * Reloads a promotion list from page 1, without a keyword, once its search box is cleared; it
 * serves either of two list fragments. Each constructor fills one fragment field and leaves the
 * other null. afterTextChanged picks the fragment by which field is set, writes its keyword and
 * page fields directly, then calls its load method.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 搜索框文本监听器：搜索框清空后去掉关键字，从第一页重新拉取列表（表单列表和报名列表共用）。
 */
class PromotionSearchWatcher implements TextWatcher {

    final PromotionListFragment formFragment;
    final PromotionListFragment2 signUpFragment;

    PromotionSearchWatcher(PromotionListFragment fragment) {
        this.formFragment = fragment;
        this.signUpFragment = null;
    }

    PromotionSearchWatcher(PromotionListFragment2 fragment) {
        this.formFragment = null;
        this.signUpFragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only a blank box, empty or all whitespace, triggers a reload. Typing text does nothing here.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Trimming first means a box holding only spaces also counts as cleared.
        if (!HudongbaUtils.isNullOrEmpty(s.toString().trim())) {
            return;
        }
        // The two fragments keep their page in differently named fields and pass different first
        // arguments to loadPromotions.
        if (formFragment != null) {
            formFragment.keyword = "";
            formFragment.page = 1;
            formFragment.loadPromotions(5, formFragment.page);
        } else {
            signUpFragment.keyword = "";
            signUpFragment.currentPage = 1;
            signUpFragment.loadPromotions(1, signUpFragment.currentPage);
        }
    }
}
