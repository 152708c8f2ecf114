/*
 * Appends a further page of registrations to the discounts list and uses the reply to decide
 * whether more can load. pageNo is the shared page cursor: CorrelationDiscountsLoadMoreListener
 * increments it before this request runs.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.RegistrationListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

/**
 * Load-more callback for registrations. Errors end both the refresh and load-more animations,
 * leave entries as they are and step pageNo back, so the next load-more asks for that page again.
 */
class CorrelationDiscountsRefreshCallback extends ResultCallbackAdapter<RegistrationListEntity>{

    final CorrelationDiscountsActivity activity;

    CorrelationDiscountsRefreshCallback(CorrelationDiscountsActivity activity){
        this.activity = activity;
    }


    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // onDataError
        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.refreshComplete();
        activity.pageNo--;
    }

    @Override
    public void onNetError(String errorMsg) {
        //onNetError
        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.refreshComplete();
        activity.pageNo--;
    }

    @Override
    public void onComplete(List<RegistrationListEntity> result, String... args) {
        //onComplete
        activity.recyclerView.loadMoreComplete();
        activity.loadingLayout.setState(0);
        // New rows arrive unchecked, so the selection tracked by selectedIndex stays the only
        // checked entry.
        for (int i = 0; i < result.size(); i++) {
            result.get(i).isCheck = "0";
        }
        activity.entries.addAll(result);
        activity.adapter.setItems(activity.entries);
        // args[0] carries the more-pages flag, and at least one extra argument must be passed. "0"
        // ends loading; any other value keeps the load-more footer available.
        if (args[0].equals("0")) {
            activity.recyclerView.setNoMore(true);
        } else {
            activity.recyclerView.setNoMore(false);
        }
        activity.adapter.notifyDataSetChanged();

    }
}
