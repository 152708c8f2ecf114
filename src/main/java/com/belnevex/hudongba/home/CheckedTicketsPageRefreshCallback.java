/*
 * Applies a first-page reply of checked tickets to WaitCheckedTicketsFragment: a non-empty list
 * replaces checkedTickets and shows the list, while an empty one shows the empty layout. It sets
 * pageNo for the next load-more request and hides the loading and network-error layouts only on
 * success.
 */
package com.belnevex.hudongba.home;

import android.view.View;

import app.api.service.callback.CheckedTicketsListCallback;
import app.api.service.result.entity.CheckedTicketsListEntity;
import app.api.service.result.entity.ResultErrorEntity;
import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

/**
 * 刷新回调
 */
class CheckedTicketsPageRefreshCallback implements CheckedTicketsListCallback {

    final WaitCheckedTicketsFragment fragment;

    CheckedTicketsPageRefreshCallback(WaitCheckedTicketsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCheckedTicketsList(List<CheckedTicketsListEntity> ticketsList, String mHasMore) {

        fragment.hasMore = mHasMore;
        if (ticketsList.size() > 0) {
            // An empty reply skips this clear, so the earlier tickets stay held while the list is
            // hidden.
            fragment.checkedTickets.clear();
            fragment.checkedTickets.addAll(ticketsList);
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.emptyLayout.setVisibility(View.GONE);
        } else {
            fragment.listView.setVisibility(View.GONE);
            fragment.emptyLayout.setVisibility(View.VISIBLE);
        }

        fragment.listView.resetState();
        // Only "1" means more pages, and pageNo becomes 2, the page the next load-more asks for;
        // any other value, null included, resets it to 1 and shows the finished footer.
        if ("1".equals(fragment.hasMore)) {
            fragment.pageNo = 2;
        } else {
            fragment.pageNo = 1;
            fragment.listView.showFooterFinished();
        }
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.netErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {

        fragment.listView.resetState();
        DialogUtils.showErrorHintNew(fragment.getActivity(), errorEntity, "我知道了");
    }

    @Override
    public void onNetError(String message) {

        fragment.listView.resetState();
    }

    @Override
    public void onComplete() {

    }

}
