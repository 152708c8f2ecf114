/*
 * Appends a further page of search results. Every reply ends the load-more state and appends a
 * non-empty list. page advances only while totalCount is "1"; otherwise the list is marked as
 * having no more. Errors also mark a load error, and onBeginConnect does nothing.
 */
package com.belnevex.hudongba.activity.search;

import android.view.View;

import app.api.service.callback.HotPartyListener;
import app.api.service.result.entity.HotPartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class HotPartyLoadMoreCallback implements HotPartyListener {

    final SearchPartyResultActivity activity;

    HotPartyLoadMoreCallback(SearchPartyResultActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onHotPartiesLoaded(List<HotPartyEntity> list, String totalCount, String tempShareId) {
        activity.keyword = totalCount;
        // Called before the empty check, so an empty page still ends the load-more state.
        activity.recyclerView.loadMoreComplete();
        if (list.size() > 0) {
            activity.adapter.addItems(list);//在原有数据的基础上追加新载入的数据
            activity.loadingLayout.setVisibility(View.VISIBLE);
        }

        if ("1".equals(totalCount)) {
            // page advances one step per loaded page, for example from 2 to 3.
            activity.page++;
        } else {
            activity.recyclerView.setNoMore(true);
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.loadMoreError();
        DialogUtils.showErrorHintNew(activity, result, "我知道了");
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.loadMoreError();
    }
}
