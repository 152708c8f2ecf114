/*
 * Handles the reply to a phone-number ticket search in SearchTicketsCheckedActivity. The
 * connection start and each outcome set the activity's LoadingLayout state. A successful reply is
 * parsed from JSON into SearchTicketsCheckedEntity, and its join list is added to the shared
 * ticketList behind ticketAdapter.
 */
package com.belnevex.hudongba.activity.scan;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.SearchTicketsCheckedEntity;

import app.api.service.callback.ResultCallbackAdapter;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.LogUtils;

class SearchTicketsCallback extends ResultCallbackAdapter {
    final SearchTicketsCheckedActivity activity;

    SearchTicketsCallback(SearchTicketsCheckedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object result) {
        this.handleResult((String)result);
    }

    @Override
    public void onBeginConnect() {
        if (this.activity.loadingLayout != null) {
            this.activity.loadingLayout.setState(4);
        }

    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        LogUtils.log(SearchTicketsCheckedActivity.TAG, "onDataError" + error.errorDescribe);
        this.activity.loadingLayout.setState(2);
        activity.showErrorDialog(error);
    }

    @Override
    public void onNetError(String message) {
        this.activity.loadingLayout.setState(3);
        this.activity.showErrorHint(this.activity.getString(R.string.send_error_later));
    }

    public void handleResult(String json) {
        super.onComplete(json);
        LogUtils.log(SearchTicketsCheckedActivity.TAG, "onComplete" + json);
        SearchTicketsCheckedEntity entity = new Gson().fromJson(json, SearchTicketsCheckedEntity.class);
        // The join list is appended, so ticketList has to be cleared before a new search or
        // results from successive searches add up.
        this.activity.ticketList.addAll(entity.getJoinList());
        this.activity.ticketAdapter.setItems(this.activity.ticketList);
        if (this.activity.ticketList.size() == 0) {
            this.activity.loadingLayout.setState(1);
            this.activity.loadingLayout.setEmptyImage(R.drawable.empty1);
            // With no tickets, the layout shows its empty state with text saying this phone number
            // has no ticket-check information. Otherwise no-more is set, so the recycler does not
            // ask for another page.
            this.activity.loadingLayout.setEmptyText("该手机号无验票信息");
        } else {
            this.activity.loadingLayout.setState(0);
            this.activity.recyclerView.setNoMore(true);
        }

    }
}
