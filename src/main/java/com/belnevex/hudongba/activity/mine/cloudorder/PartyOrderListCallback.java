/*
 * Handles the order-list response for CloudPartyOrderFragment. A successful body is parsed with
 * Gson into CloudPartyDataEntity; its joinList replaces orderList on page 1 or is appended
 * otherwise, and hasNextPage sets the load-more state. Errors set an error state and stop both
 * indicators, and a data error also shows an error dialog.
 */
package com.belnevex.hudongba.activity.mine.cloudorder;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.CloudPartyDataEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.utils.DialogUtils;

class PartyOrderListCallback extends ResultCallbackAdapter{
    final CloudPartyOrderFragment fragment;

    PartyOrderListCallback(CloudPartyOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Object data) {
        handleResponse((String) data);
    }

    @Override
    public void onBeginConnect() {
        // The loading state is shown only for page 1, so loading further pages keeps the current
        // list visible.
        if (fragment.loadingLayout != null && fragment.pageNum == 1)
            fragment.loadingLayout.setState(4);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        if (fragment.loadingLayout != null)
            fragment.loadingLayout.setState(2);
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
        // A data error also shows the error entity in a dialog with a single dismiss button.
        DialogUtils.showErrorHintNew(fragment.context, errorEntity, "我知道了");
    }

    @Override
    public void onNetError(String msg) {
        if (fragment.loadingLayout != null)
            fragment.loadingLayout.setState(3);
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
    }

    public void handleResponse(String data) {
        super.onComplete(data);
        Gson gson = new Gson();
        CloudPartyDataEntity partyDataEntity = gson.fromJson(data, CloudPartyDataEntity.class);
        // Example: on page 1 with 30 held orders and 10 parsed orders, orderList ends at 10, while
        // on page 3 it ends at 40.
        if (fragment.pageNum == 1) {
            fragment.orderList.clear();
            fragment.orderList.addAll(partyDataEntity.getJoinList());
        } else {
            fragment.orderList.addAll(partyDataEntity.getJoinList());
        }

        // The adapter receives the same list object each time, and the empty state is judged on
        // that merged list.
        fragment.adapter.setItems(fragment.orderList);
        if (fragment.orderList.size() > 0) {
            fragment.loadingLayout.setState(0);
        } else {
            fragment.loadingLayout.setState(1);
        }

        // 判断是否有更多数据，有则显示加载更多，反之取消
        fragment.recyclerView.loadMoreComplete();
        fragment.recyclerView.refreshComplete();
        // A hasNextPage of "0" disables further loading, and any other value enables it. The field
        // must be non-null.
        if (partyDataEntity.getHasNextPage().equals("0")) {
            fragment.recyclerView.setNoMore(true);
        } else {
            fragment.recyclerView.setNoMore(false);
        }
    }
}
