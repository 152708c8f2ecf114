/*
 * Applies the result of the first checked-tickets page request to WaitCheckedTicketsFragment by
 * reading and writing its layouts, list and paging fields directly. Each outcome leaves exactly
 * one of the loading, network-error and empty layouts visible. The list view's pull or load state
 * is reset on every path except onComplete. A successful response also decides which page
 * loadMoreTickets asks for next.
 */
package com.belnevex.hudongba.home;

import android.view.View;

import app.api.service.callback.CheckedTicketsListCallback;
import app.api.service.result.entity.CheckedTicketsListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class CheckedTicketsCallback2 implements CheckedTicketsListCallback {
    final WaitCheckedTicketsFragment fragment;

    CheckedTicketsCallback2(WaitCheckedTicketsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        // Puts the fragment back into its loading look, with only the loading layout visible.
        fragment.emptyLayout.setVisibility(View.GONE);
        fragment.loadingLayout.setVisibility(View.VISIBLE);
        fragment.netErrorLayout.setVisibility(View.GONE);
        fragment.stepLoadLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedTicketsList(List<CheckedTicketsListEntity> checkedTicketsListEntities, String hasNextPage) {
        // Stored so that loadMoreTickets can skip the request when the server reported no next
        // page.
        fragment.hasMore = hasNextPage;
        // Rows are appended, not replaced, and the adapter reads this same list, so notifying it
        // is enough to show them.
        if (checkedTicketsListEntities.size() > 0) {
            fragment.checkedTickets.addAll(checkedTicketsListEntities);
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.resetState();
            fragment.stepLoadLayout.setVisibility(View.VISIBLE);
            fragment.emptyLayout.setVisibility(View.GONE);
        } else {
            fragment.stepLoadLayout.setVisibility(View.GONE);
            fragment.emptyLayout.setVisibility(View.VISIBLE);
        }

        fragment.listView.resetState();
        // Example: hasNextPage "1" sets pageNo to 2, so the next load-more asks for page 2; "0"
        // shows the finished footer and leaves pageNo at 1.
        if ("0".equals(fragment.hasMore)) {
            fragment.listView.showFooterFinished();
            fragment.pageNo = 1;
        } else {
            fragment.pageNo = 2;
        }
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.netErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.netErrorLayout.setVisibility(View.GONE);
        // A data error shows the empty layout rather than the network-error one, and also opens an
        // error dialog.
        fragment.emptyLayout.setVisibility(View.VISIBLE);
        fragment.stepLoadLayout.setVisibility(View.GONE);
        fragment.listView.resetState();
        DialogUtils.showErrorHintNew(fragment.getActivity(), entity, "我知道了");
    }

    @Override
    public void onNetError(String error) {
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.netErrorLayout.setVisibility(View.VISIBLE);
        fragment.emptyLayout.setVisibility(View.GONE);
        fragment.stepLoadLayout.setVisibility(View.GONE);
        fragment.listView.resetState();
    }
}
