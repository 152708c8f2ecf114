/*
 * Forwards the list view's load-more trigger to MyFoucusOrganizerActivity.loadMoreOrganizers. The
 * trigger arrives through the onRefresh method, and no state is kept here.
 */
package com.belnevex.hudongba.activity.mine;

import com.belnevex.hudongba.view.UpDownListView;

/**
 * 关注列表加载监听器
 */
class FollowedOrganizerRefreshListener implements UpDownListView.LoadMoreListener {

    final MyFoucusOrganizerActivity activity;

    FollowedOrganizerRefreshListener(MyFoucusOrganizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadMoreOrganizers();
    }
}
