/*
 * Handles the reply to a pull-down refresh in CheckedTicketsActivity. A non-empty result replaces
 * the shared ticket list and shows the list layout; an empty one shows the empty layout. Every
 * path collapses the header so the pull-down indicator closes. pageState resets pageIndex for the
 * next load-more.
 */
package com.belnevex.hudongba.activity.scan;

import android.view.View;

import app.api.service.result.entity.CheckedTicketsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import app.api.service.callback.CheckedTicketsCallback;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class CheckedTicketsRefreshListener3 implements CheckedTicketsCallback {
    final CheckedTicketsActivity activity;

    CheckedTicketsRefreshListener3(CheckedTicketsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onCheckedTickets(List<CheckedTicketsEntity> tickets, String pageState, String total) {
        this.activity.pageState = pageState;
        // Old tickets are cleared only when new ones arrive. An empty result therefore leaves them
        // in the adapter under the empty layout.
        if (tickets.size() > 0) {
            this.activity.tickets.clear();
            this.activity.tickets.addAll(tickets);
            this.activity.adapter.notifyDataSetChanged();
            this.activity.emptyLayout.setVisibility(View.GONE);
            this.activity.stepLoadLayout.setVisibility(View.VISIBLE);
        } else {
            this.activity.emptyLayout.setVisibility(View.VISIBLE);
            this.activity.stepLoadLayout.setVisibility(View.GONE);
        }

        this.activity.listView.collapseHeader();
        // "1" sets pageIndex to 2, the page after this first one. Any other value sets it to 1 and
        // shows the footer finished.
        if ("1".equals(pageState)) {
            activity.pageIndex = 2;
        } else {
            activity.pageIndex = 1;
            activity.listView.showFooterFinished();
        }

    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        this.activity.listView.collapseHeader();
        DialogUtils.showErrorHintNew(this.activity, error, "我知道了");
    }

    @Override
    public void onNetError(String message) {
        this.activity.listView.collapseHeader();
    }
}
