/*
 * Handles the reply to a next-page request for CheckedTicketsActivity. New tickets are appended to
 * the activity's shared list and the footer is reset. The page state from the server then decides
 * whether the footer shows as finished or the page index moves on.
 */
package com.belnevex.hudongba.activity.scan;

import app.api.service.result.entity.CheckedTicketsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import app.api.service.callback.CheckedTicketsCallback;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class CheckedTicketsLoadListener implements CheckedTicketsCallback {
    final CheckedTicketsActivity activity;

    CheckedTicketsLoadListener(CheckedTicketsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onCheckedTickets(List<CheckedTicketsEntity> tickets, String pageState, String total) {
        this.activity.pageState = pageState;
        this.activity.tickets.addAll(tickets);
        this.activity.adapter.notifyDataSetChanged();
        this.activity.listView.resetFooter();
        // pageState "0" marks the last page. "1" advances the index, for example from 2 to 3, so
        // the next request asks for the following page. Any other value does neither.
        if ("0".equals(this.activity.pageState)) {
            this.activity.listView.showFooterFinished();
        }

        if ("1".equals(this.activity.pageState)) {
            ++this.activity.pageIndex;
        }

    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        DialogUtils.showErrorHintNew(this.activity, error, "我知道了");
    }

    @Override
    public void onNetError(String message) {
        this.activity.listView.resetFooter();
    }
}
