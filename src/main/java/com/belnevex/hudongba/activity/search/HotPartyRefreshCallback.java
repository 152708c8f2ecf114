/*
 * Handles a pull-to-refresh reply. Like the first-page callback, it replaces the items or calls
 * loadRecommendList and resets page to 2 or 1, but it neither scrolls to the top nor schedules a
 * view report. Errors set loadingLayout to state 3 and end the refresh.
 */
package com.belnevex.hudongba.activity.search;

import android.view.View;

import app.api.service.callback.HotPartyListener;
import app.api.service.result.entity.HotPartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class HotPartyRefreshCallback implements HotPartyListener {

    final SearchPartyResultActivity activity;

    HotPartyRefreshCallback(SearchPartyResultActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onHotPartiesLoaded(List<HotPartyEntity> list, String totalCount, String tempShareId) {
        activity.keyword = totalCount;
        if (list.size() > 0) {
            activity.headerLayout.setVisibility(View.GONE);
            activity.adapter.setItems(list);
            activity.loadingLayout.setState(0);
            activity.recyclerView.refreshComplete();
        } else {
            // refreshComplete is not called on this path; loadRecommendList takes over.
            activity.loadRecommendList();
        }
        // page restarts from this reply: 2 when totalCount is "1", otherwise 1 with no more data.
        if ("1".equals(totalCount)) {
            activity.page = 2;
        } else {
            activity.page = 1;
            activity.recyclerView.setNoMore(true);
        }
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        activity.loadingLayout.setState(3);
        activity.recyclerView.refreshComplete();
        DialogUtils.showErrorHintNew(activity, result, "我知道了");
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.loadingLayout.setState(3);
        activity.recyclerView.refreshComplete();
    }
}
