/*
 * Applies a next-page reply of checked tickets to CheckedTicketsFragment's shared fields: it
 * appends tickets, stores hasNextPage and advances page. Every outcome resets the list footer, and
 * a data error also shows a dialog.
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
class CheckedTicketsLoadMoreCallback implements CheckedTicketsListCallback {

    final CheckedTicketsFragment fragment;

    CheckedTicketsLoadMoreCallback(CheckedTicketsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCheckedTicketsList(List<CheckedTicketsListEntity> ticketsList, String mHasNextPage) {

        fragment.hasNextPage = mHasNextPage;
        if (ticketsList.size() > 0) {
            fragment.tickets.addAll(ticketsList);
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.listView.resetFooter();
        if ("0".equals(fragment.hasNextPage)) {
            fragment.listView.showFooterFinished();
        } else {
            // Advances only on success while more pages remain, so after a refresh sets page to 2,
            // a reply of "1" moves it to 3; errors leave it unchanged, so a retry asks for the
            // same page.
            fragment.page++;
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
