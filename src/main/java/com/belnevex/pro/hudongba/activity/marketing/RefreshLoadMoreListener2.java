/*
 * Pages the sign-up list. Refresh resets pageIndex to 1 and load-more adds one, and both
 * re-request the list. The list callback replaces the rows on page 1 and appends them on later
 * pages.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class RefreshLoadMoreListener2 implements XRecyclerListener {
    final SignUpMsgDetailsActivity activity;

    RefreshLoadMoreListener2(SignUpMsgDetailsActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.pageIndex = 1;
        this.activity.requestSignUpList();
    }

    @Override
    public void onLoadMore() {
        this.activity.pageIndex++;
        this.activity.requestSignUpList();
    }
}
