/*
 * Ties pull-to-refresh and load-more on the post list to fragment.loadPosts. Refresh resets
 * pageIndex to 1, and load-more advances it by one before each request.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class RefreshLoadListener4 implements XRecyclerListener {
    final MarketingManageFragment fragment;

    RefreshLoadListener4(MarketingManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.pageIndex = 1;
        fragment.loadPosts(fragment.pageIndex);
    }

    @Override
    public void onLoadMore() {
        fragment.pageIndex++;
        fragment.loadPosts(fragment.pageIndex);
    }
}
