/*
 * Handles one page of the fission list response for FissionListFragment. On success it replaces or
 * extends promotionList, picks the empty or content state of loadingLayout, ends the refresh and
 * load-more indicators and sets the no-more flag from hasNextPage. Data errors, network errors and
 * JSON failures end the indicators, reset the recycler view and hide the list container.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;

import org.json.JSONException;
import org.json.JSONObject;

class PromotionListCallback extends ResultCallbackAdapter {
    final FissionListFragment fragment;
    /**
     * Page this response answers, fixed when loadList creates the callback, so a later change to
     * fragment.pageNum does not affect it.
     */
    final int pageNum;

    PromotionListCallback(FissionListFragment fragment, int pageNum) {
        this.fragment = fragment;
        this.pageNum = pageNum;
    }

    @Override
    public void onBeginConnect() {
        LogUtils.log(FissionListFragment.TAG, "--onBeginConnect");
    }

    @Override
    public void onComplete(Object bean) {
        handleListResult((String) bean);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        LogUtils.log(FissionListFragment.TAG, "--onDataError" + error.toString());
        // State 2 is used for data errors and JSON failures, state 3 for network errors.
        fragment.loadingLayout.setState(2);
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
        fragment.recyclerView.reset();
        fragment.listContainer.setVisibility(View.GONE);

    }

    @Override
    public void onNetError(String exception) {
        LogUtils.log(FissionListFragment.TAG, "--onNetError" + exception);
        fragment.loadingLayout.setState(3);
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
        fragment.recyclerView.reset();
        fragment.listContainer.setVisibility(View.GONE);
    }

    public void handleListResult(String bean) {
        LogUtils.log(FissionListFragment.TAG, "onComplete--" + bean);
        try {
            JSONObject jsonObject = new JSONObject(bean);
            // getString throws JSONException when hasNextPage is missing, which sends the response
            // to the catch block before the list changes.
            String hasNextPage = jsonObject.getString("hasNextPage");

            Gson gson = new Gson();
            // Gson parses the same text again into LuckDrawBean; a Gson parse error is not a
            // JSONException and is not handled by this catch.
            LuckDrawBean luckDrawBean = gson.fromJson(bean, LuckDrawBean.class);
            // Page 1 clears first, so refresh, search and filter changes replace the rows; for
            // example page 1 with 10 rows then page 2 with 10 rows leaves 20.
            if (pageNum == 1) {
                fragment.promotionList.clear();
                fragment.promotionList.addAll(luckDrawBean.getPromotionList());
            } else {
                fragment.promotionList.addAll(luckDrawBean.getPromotionList());
            }
            fragment.adapter.setItems(fragment.promotionList);
            if (fragment.promotionList.size() == 0) {
                // An empty list with no keyword and the "-1" filter shows the no-activities text
                // and hides the search and filter bar; with a keyword or another filter the bar
                // stays visible so the search can be changed.
                if ("".equals(fragment.keyword) && "-1".equals(fragment.screenStatusId)) {
                    fragment.loadingLayout.setEmptyText("你还没有发布活动");
                    fragment.listContainer.setVisibility(View.GONE);
                } else {
                    fragment.loadingLayout.setEmptyText("没有搜索到相关信息");
                    fragment.listContainer.setVisibility(View.VISIBLE);
                }
                fragment.loadingLayout.setState(1);
                fragment.loadingLayout.setEmptyImage(R.drawable.empty3);
            } else {
                fragment.listContainer.setVisibility(View.VISIBLE);
                fragment.loadingLayout.setState(0);
            }
            fragment.recyclerView.refreshComplete();
            fragment.recyclerView.loadMoreComplete();
            // Only the exact string "0" stops load more; any other value leaves it enabled.
            if (hasNextPage.equals("0")) {
                fragment.recyclerView.setNoMore(true);
            } else {
                fragment.recyclerView.setNoMore(false);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            fragment.loadingLayout.setState(2);
            fragment.recyclerView.refreshComplete();
            fragment.recyclerView.loadMoreComplete();
            fragment.recyclerView.reset();
            fragment.listContainer.setVisibility(View.GONE);
        }
    }
}
