/*
 * Moves the search page's loadingLayout through its states for one request: 4 when it starts, 0
 * after results are shown, 3 on data or network errors.
 */
package com.belnevex.hudongba.activity;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.SearchEntity;

import java.util.List;

/**
 * 搜索结果请求数据回调
 */
class SearchResultCallback extends ResultCallbackAdapter<SearchEntity> {
    final TabSearchNewActivity activity;

    SearchResultCallback(TabSearchNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setState(4);
    }

    @Override
    public void onComplete(List<SearchEntity> searchEntities) {
        // The list is kept on the activity and given to the adapter before the state changes, so
        // the results are in place when the layout switches.
        activity.searchEntities = searchEntities;
        activity.adapter.setItems(activity.searchEntities);
        activity.loadingLayout.setState(0);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.loadingLayout.setState(3);
    }

    @Override
    public void onNetError(String error) {
        activity.loadingLayout.setState(3);
    }
}
