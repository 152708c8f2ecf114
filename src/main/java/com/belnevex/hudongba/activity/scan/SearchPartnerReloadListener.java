/*
 * Retry handler for the loading layout that reloads the current tab. Tab "0" refreshes through the
 * presenter with the trimmed search text and signUpPage; tabs "1" to "3" reset their own page to 1
 * and reload luck-draw, group or fission partners. Other tab values do nothing.
 */
package com.belnevex.hudongba.activity.scan;

import android.view.View;

import com.belnevex.hudongba.view.LoadingLayout;

class SearchPartnerReloadListener implements LoadingLayout.OnReloadListener {

    final SearchPartnerActivity activity;

    SearchPartnerReloadListener(final SearchPartnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload(View view) {
        if ("0".equals(activity.currentTab)) {
            activity.partnerPresenter.refreshPartners(activity.searchEditText.getText().toString().trim(), "" + activity.signUpPage);
        }
        if ("1".equals(activity.currentTab)) {
            activity.luckDrawPage = 1;
            activity.loadLuckDrawPartners(activity.luckDrawPage);
        }
        if ("2".equals(activity.currentTab)) {
            activity.groupPage = 1;
            activity.loadGroupPartners(activity.groupPage);
        }
        if ("3".equals(activity.currentTab)) {
            activity.fissionPage = 1;
            activity.loadFissionPartners(activity.fissionPage);
        }
    }
}
