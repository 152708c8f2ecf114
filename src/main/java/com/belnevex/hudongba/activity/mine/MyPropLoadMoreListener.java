package com.belnevex.hudongba.activity.mine;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class MyPropLoadMoreListener implements XRecyclerListener {
    final MyPropActivity activity;

    MyPropLoadMoreListener(MyPropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }

    /**
     * pageIndex is advanced before the request, so the next page is fetched with the current type
     * and state filters.
     */
    @Override
    public void onLoadMore() {
        activity.pageIndex++;
        activity.loadUserProps(activity.pageIndex, activity.typeId, activity.stateId);
    }
}
