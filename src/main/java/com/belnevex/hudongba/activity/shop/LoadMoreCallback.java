/*
 * Appends the next page of addable activities to partyList, reusing FirstPageCallback.parsePage so
 * nextPageId and duplicate filtering work as on the first page. The footer then shows finished
 * when next_page is "0" and is otherwise reset for another pull.
 */
package com.belnevex.hudongba.activity.shop;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShopHomeEntity;

import org.json.JSONException;

import java.util.List;

/**
 * 可添加到主页的活动，下一页：追加到列表，页码加一
 */
class LoadMoreCallback extends ResultCallbackAdapter<String> {
    final ShopAddPartyActivity activity;

    LoadMoreCallback(ShopAddPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(String result) {
        try {
            List<ShopHomeEntity> page = FirstPageCallback.parsePage(activity, result);
            activity.partyList.addAll(page);
            activity.adapter.notifyDataSetChanged();
            // Skipped when the body fails to parse, so the same page is requested again next time.
            activity.pageIndex++;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if ("0".equals(activity.nextPageId)) {
            activity.listView.showFooterFinished();
        } else {
            activity.listView.resetFooter();
        }
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        // Resetting the footer lets the user pull up again to retry.
        activity.listView.resetFooter();
        activity.showErrorDialog(error);
    }

    @Override
    public void onNetError(String err) {
        activity.listView.resetFooter();
    }
}
