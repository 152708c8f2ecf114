/*
 * Load-more handler for the sign-up list that asks the presenter for more partners by phoneNumber
 * and the current signUpPage as text; the page number is not changed here, and refresh does
 * nothing.
 */
package com.belnevex.hudongba.activity.scan;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class SearchLoadMoreListener implements XRecyclerListener {

    final SearchPartnerActivity activity;

    SearchLoadMoreListener(final SearchPartnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        activity.partnerPresenter.loadMorePartners(activity.phoneNumber, "" + activity.signUpPage);
    }
}
