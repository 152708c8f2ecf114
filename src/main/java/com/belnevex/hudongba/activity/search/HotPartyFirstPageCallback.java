/*
 * Handles the first page of search results for SearchPartyResultActivity. A non-empty list
 * replaces the adapter's items and scrolls to the top, while an empty one hands over to
 * loadRecommendList. The reply also sets the next page number and schedules a view-count report
 * one second later. Errors set loadingLayout to state 3.
 */
package com.belnevex.hudongba.activity.search;

import android.annotation.SuppressLint;
import android.view.View;

import app.api.service.callback.HotPartyListener;
import app.api.service.result.entity.HotPartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class HotPartyFirstPageCallback implements HotPartyListener {

    final SearchPartyResultActivity activity;

    HotPartyFirstPageCallback(SearchPartyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setState(4);
    }

    @Override
    @SuppressLint("HandlerLeak")
    public void onHotPartiesLoaded(List<HotPartyEntity> list, String totalCount, String tempShareId) {
        // totalCount is stored in keyword and also serves as a more-pages flag. "1" sets page to
        // 2; any other value keeps page at 1 and marks the list as having no more.
        activity.keyword = totalCount;
        if (list.size() > 0) {
            activity.headerLayout.setVisibility(View.GONE);
            activity.adapter.setItems(list);
            activity.loadingLayout.setState(0);
            activity.recyclerView.refreshComplete();
            // Scrolls back to the top so the new results start at their first item.
            activity.recyclerView.scrollToPosition(0);
        } else {
            activity.loadRecommendList();
        }
        if ("1".equals(totalCount)) {
            activity.page = 2;
        } else {
            activity.page = 1;
            activity.recyclerView.setNoMore(true);
        }
        //对第一页的数据进行浏览统计
        new DelayedLogHandler(this).sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        activity.loadingLayout.setState(3);
        DialogUtils.showErrorHintNew(activity, result, "我知道了");
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.loadingLayout.setState(3);
    }
}
