/*
 * Drives the list states of CheckedTicketsFragment for one ticket-list request, so that one of its
 * loading, empty, network-error and step-load layouts stands out. Results are appended to the
 * fragment's tickets list rather than replacing it. The last-page flag sets the next page number
 * and decides whether the footer content is hidden. A data error shows the empty layout plus an
 * error dialog; a network error shows the network-error layout.
 */
package com.belnevex.hudongba.home;

import android.view.View;

import app.api.service.result.entity.CheckedTicketsListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import app.api.service.callback.CheckedTicketsListCallback;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

/**
 * 验票列表回调
 */
class CheckedTicketsCallback implements CheckedTicketsListCallback {
    /**
     * Fragment whose layouts, ticket list, adapter and paging fields are written directly.
     */
    final CheckedTicketsFragment ticketFragment;

    CheckedTicketsCallback(CheckedTicketsFragment fragment) {
        this.ticketFragment = fragment;
    }

    @Override
    public void onComplete() {
        // Called as the request starts.
        ticketFragment.emptyLayout.setVisibility(View.GONE);
        ticketFragment.loadingLayout.setVisibility(View.VISIBLE);
        ticketFragment.netErrorLayout.setVisibility(View.GONE);
        ticketFragment.stepLoadLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedTicketsList(List<CheckedTicketsListEntity> appTickets, String lastFlag) {
        // Kept as received; "0" is read below as the last page.
        ticketFragment.hasNextPage = lastFlag;
        if (appTickets.size() > 0) {
            // Appends, so earlier pages stay; the adapter only shows the new rows after
            // notifyDataSetChanged.
            ticketFragment.tickets.addAll(appTickets);
            ticketFragment.adapter.notifyDataSetChanged();
            ticketFragment.listView.resetState();
            ticketFragment.stepLoadLayout.setVisibility(View.VISIBLE);
            ticketFragment.emptyLayout.setVisibility(View.GONE);
        } else {
            // An empty response leaves existing tickets in place while the empty layout is shown.
            ticketFragment.stepLoadLayout.setVisibility(View.GONE);
            ticketFragment.emptyLayout.setVisibility(View.VISIBLE);
        }

        ticketFragment.listView.resetState();
        // With flag "0" the footer content is hidden and page goes back to 1; any other value,
        // including null, sets page to 2.
        if ("0".equals(ticketFragment.hasNextPage)) {
            ticketFragment.listView.hideFooterContent();// 隐藏脚布局
            ticketFragment.page = 1;
        } else {
            ticketFragment.page = 2;
        }
        ticketFragment.loadingLayout.setVisibility(View.GONE);
        ticketFragment.netErrorLayout.setVisibility(View.GONE);
    }


    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        ticketFragment.loadingLayout.setVisibility(View.GONE);
        ticketFragment.netErrorLayout.setVisibility(View.GONE);
        ticketFragment.emptyLayout.setVisibility(View.VISIBLE);
        ticketFragment.stepLoadLayout.setVisibility(View.GONE);
        ticketFragment.listView.resetState();
        // Besides the empty layout, the error entity is shown in a dialog on the fragment's
        // activity.
        DialogUtils.showErrorHintNew(ticketFragment.getActivity(), errorEntity, "我知道了");
    }

    @Override
    public void onNetError(String msg) {
        ticketFragment.loadingLayout.setVisibility(View.GONE);
        // Unlike a data error, a network failure shows the net-error layout and no dialog.
        ticketFragment.netErrorLayout.setVisibility(View.VISIBLE);
        ticketFragment.emptyLayout.setVisibility(View.GONE);
        ticketFragment.stepLoadLayout.setVisibility(View.GONE);
        ticketFragment.listView.resetState();
    }
}
