/*
 * Watches the search box and acts only once the trimmed text is empty: it clears the fragment's
 * keyword and reloads all three tabs from page 1 with no filter. Non-empty text does nothing here;
 * a search starts only from the keyboard's search action.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnevex.hudongba.utils.HudongbaUtils;

class SearchTextWatcher2 implements TextWatcher {
    final PotentialCustomersFragment fragment;
    SearchTextWatcher2(PotentialCustomersFragment fragment) {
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
        if (HudongbaUtils.isNullOrEmpty(s.toString().trim())) {
            // The keyword is cleared before the requests are sent because loadVisitors reads it at
            // call time, and callbacks drop replies whose keyword differs, so late results for the
            // old search are discarded.
            fragment.searchKeyword = "";
            fragment.page1 = 1;
            if (null != fragment.loadingLayout1) {
                fragment.loadingLayout1.setState(4);
            }
            if (null != fragment.loadingLayout2) {
                fragment.loadingLayout2.setState(4);
            }
            if (null != fragment.loadingLayout3) {
                fragment.loadingLayout3.setState(4);
            }
            fragment.loadVisitors(fragment.page1, "");
            fragment.page2 = 1;
            fragment.loadVisitors(fragment.page2, "2");
            fragment.page3 = 1;
            fragment.loadVisitors(fragment.page3, "1");
        }
    }
}
