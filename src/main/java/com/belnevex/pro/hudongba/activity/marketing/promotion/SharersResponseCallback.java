/*
 * Applies one page of the sharer-list response to SharedPeopleFragment. A successful string result
 * is parsed twice: once as a JSONObject for hasNextPage, and once with Gson into
 * SharedPeopleListEntity. The rows are merged into the fragment's sharers list, pushed to the
 * adapter, and reflected in the loading layout and the recycler footer. Failures put the layout
 * into state 2 for data errors or state 3 for network errors, and end any refresh or load-more in
 * progress.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.SharedPeopleListEntity;

import org.json.JSONException;
import org.json.JSONObject;

class SharersResponseCallback extends ResultCallbackAdapter {
    final SharedPeopleFragment fragment;

    SharersResponseCallback(SharedPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Object result) {
        handleResult((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        fragment.loadingLayout.setState(2);
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
        fragment.recyclerView.reset();
    }

    @Override
    public void onNetError(String message) {
        fragment.loadingLayout.setState(3);
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
        fragment.recyclerView.reset();
    }

    public void handleResult(String result) {
        super.onComplete(result);
        try {
            JSONObject object = new JSONObject(result);
            // optString gives "" when the key is absent, which counts as having more pages below.
            String mHasNextPage = object.optString("hasNextPage");
            Gson gson = new Gson();
            SharedPeopleListEntity entity = gson.fromJson(result, SharedPeopleListEntity.class);
            // Page 1 replaces the list and later pages append; e.g. 10 rows followed by a page-2
            // reply of 5 rows leaves 15.
            if (fragment.pageIndex == 1) {
                fragment.sharers.clear();
                fragment.sharers.addAll(entity.getSharerList());
            } else {
                fragment.sharers.addAll(entity.getSharerList());
            }
            fragment.adapter.setItems(fragment.sharers);
            if (fragment.sharers.size() == 0) {
                // When there are no rows at all, a non-empty searchKey picks the no-search-results
                // text and an empty one picks the no-data text, before the layout enters state 1.
                if (!"".equals(fragment.searchKey)) {
                    fragment.loadingLayout.setEmptyText("没有搜索到相关信息");
                } else {
                    fragment.loadingLayout.setEmptyText("暂无数据");
                }
                fragment.loadingLayout.setState(1);
                fragment.loadingLayout.setEmptyImage(R.drawable.bg_f7f8fa_circle);
            } else {
                fragment.loadingLayout.setState(0);
            }
            fragment.recyclerView.refreshComplete();
            fragment.recyclerView.loadMoreComplete();
            // Only "0" stops load-more; any other value, including the empty fallback, keeps it
            // enabled.
            if (mHasNextPage.equals("0")) {
                fragment.recyclerView.setNoMore(true);
            } else {
                fragment.recyclerView.setNoMore(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException from the first parse is handled like a data error with no entity,
            // which puts the layout into state 2.
            onDataError(null);
        }
    }

    @Override
    public void onBeginConnect() {

    }
}
