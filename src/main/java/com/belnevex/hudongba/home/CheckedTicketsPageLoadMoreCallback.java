/*
 * Applies a next-page reply of checked tickets to WaitCheckedTicketsFragment's shared fields: it
 * appends to checkedTickets, stores hasMore and advances pageNo. Every outcome resets the list
 * footer, and a data error also shows a dialog.
 */
package com.belnevex.hudongba.home;

import app.api.service.callback.CheckedTicketsListCallback;
import app.api.service.result.entity.CheckedTicketsListEntity;
import app.api.service.result.entity.ResultErrorEntity;
import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

/**
 * 加载更多回调
 */
class CheckedTicketsPageLoadMoreCallback implements CheckedTicketsListCallback {

    final WaitCheckedTicketsFragment fragment;

    CheckedTicketsPageLoadMoreCallback(WaitCheckedTicketsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCheckedTicketsList(List<CheckedTicketsListEntity> ticketsList, String mHasMore) {

        fragment.hasMore = mHasMore;
        if (ticketsList.size() > 0) {
            fragment.checkedTickets.addAll(ticketsList);
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.listView.resetFooter();
        // Any hasMore other than "0", null included, counts as more pages, so pageNo moves from 2
        // to 3 on success; errors leave it unchanged for a retry of the same page.
        if ("0".equals(fragment.hasMore)) {
            fragment.listView.showFooterFinished();
        } else {
            fragment.pageNo++;
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {

        fragment.listView.resetFooter();
        DialogUtils.showErrorHintNew(fragment.getActivity(), errorEntity, "我知道了");
    }

    @Override
    public void onNetError(String message) {

        fragment.listView.resetFooter();
    }

    @Override
    public void onComplete() {

    }

}
