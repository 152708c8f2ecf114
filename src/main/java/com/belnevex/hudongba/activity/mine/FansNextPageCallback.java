/*
 * Appends a load-more page of fans to FansManageActivity's adapter and marks each new item with
 * the current select-all checkbox state. It advances pageIndex only when the server reports
 * another page. On either failure it ends the load-more spinner, signals a load-more error and
 * leaves pageIndex unchanged.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.FansManageEntity;
import app.api.service.result.entity.ResultErrorEntity;

/**
 * 粉丝管理加载更多列表接口回调处理类
 */
class FansNextPageCallback extends ResultCallbackAdapter {
    final FansManageActivity activity;

    FansNextPageCallback(FansManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.loadMoreError();
    }

    @Override
    public void onNetError(String msg) {
        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.loadMoreError();
    }

    @Override
    public void onComplete(Object data) {
        showNextPage((FansManageEntity) data);
    }

    public void showNextPage(FansManageEntity entity) {
        activity.recyclerView.loadMoreComplete();
        for (int i = 0; i < entity.queryShopFocusList.size(); i++) {
            entity.queryShopFocusList.get(i).isSelect = activity.selectAllCheck.isChecked();
        }
        activity.adapter.addItems(entity.queryShopFocusList);
        // After a page with isNextPage true, pageIndex goes up by one. A page with isNextPage
        // false leaves it as is and turns load-more off.
        if (entity.isNextPage) {
            ++activity.pageIndex;
            activity.recyclerView.setNoMore(false);
        } else {
            activity.recyclerView.setNoMore(true);
        }
    }
}
