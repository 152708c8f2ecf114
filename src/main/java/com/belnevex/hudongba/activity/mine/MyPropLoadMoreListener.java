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
     * pageNum is advanced before the request, so the next page is fetched with the current type
     * and state filters.
     */
    @Override
    public void onLoadMore() {
        activity.pageNum++;
        activity.loadPropList(activity.pageNum, activity.stateId, activity.typeId);
    }
}
