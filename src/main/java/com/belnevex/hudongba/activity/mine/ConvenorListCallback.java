/*
 * Applies one page of convenor activities to the convenor screen. Page 1 replaces convenorList and
 * later pages append to it, and the empty scroll view shows only when the merged list has no rows.
 * hasNextPage decides whether load-more stays enabled. On errors the refresh and load-more
 * spinners stop, and the loading layout goes to state 2 for data errors or 3 for network errors.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.pro.hudongba.entity.ConvenorListEntity;

/**
 * 召集令活动列表回调接口
 */
class ConvenorListCallback extends ResultCallbackAdapter {
    final ConvenorActivity activity;  //UI界面
    final int page; //页码

    ConvenorListCallback(ConvenorActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onComplete(Object json) {
        handleConvenorList((String) json);
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreError();
        activity.recyclerView.loadMoreComplete();
        activity.loadingLayout.setState(2);
    }

    @Override
    public void onNetError(String msg) {
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreError();
        activity.recyclerView.loadMoreComplete();
        activity.loadingLayout.setState(3);
    }

    public void handleConvenorList(String json) {
        super.onComplete(json);
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
        Gson gson = new Gson();
        ConvenorListEntity convenorListEntity = gson.fromJson(json, ConvenorListEntity.class);

        if (page == 1) {
            activity.convenorList.clear();
            activity.convenorList.addAll(convenorListEntity.getConvenorList());
        } else {
            activity.convenorList.addAll(convenorListEntity.getConvenorList());
        }
        // Success sets loading state 0 in both branches, so an empty list is signalled by
        // emptyScrollView rather than by the loading layout.
        if (activity.convenorList.size() == 0) {
            activity.emptyScrollView.setVisibility(View.VISIBLE);
        } else {
            activity.emptyScrollView.setVisibility(View.GONE);
        }
        activity.loadingLayout.setState(0);
        activity.adapter.setItems(activity.convenorList);
        // Any hasNextPage value other than "0" keeps further pages loadable.
        if (convenorListEntity.getHasNextPage().equals("0")) {
            activity.recyclerView.setNoMore(true);
        } else {
            activity.recyclerView.setNoMore(false);
        }
    }

}
