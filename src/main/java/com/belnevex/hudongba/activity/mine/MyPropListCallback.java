/*
 * Fills the prop section of MyCardCenterActivity from the raw JSON prop-list reply. handlePropList
 * ends the recycler's load-more, parses the body with Gson and toggles the all-cards tab from the
 * count. It then replaces or extends propList according to loadType. An empty list shows the shop
 * list instead, a filled one is cut to its first three items for the adapter, and the has-next
 * flag decides whether load-more stays available. Data and network errors flag the load as failed
 * and set the loading layout to state 2 and 3 respectively.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.MyPropEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.utils.HudongbaUtils;

// 获取道具
class MyPropListCallback extends ResultCallbackAdapter {

    final MyCardCenterActivity activity;
    /**
     * A loadType of 1 replaces propList; any other value appends to it.
     */
    final int loadType;

    MyPropListCallback(MyCardCenterActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object responseBody) {
        handlePropList((String)responseBody);
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        activity.propRecyclerView.loadMoreError();
        activity.propRecyclerView.loadMoreComplete();
        activity.loadingLayout.setState(2);
    }

    @Override
    public void onNetError(String message) {
        activity.propRecyclerView.loadMoreError();
        activity.propRecyclerView.loadMoreComplete();
        activity.loadingLayout.setState(3);
    }

    public void handlePropList(String responseBody) {

        super.onComplete(responseBody);

        activity.propRecyclerView.loadMoreComplete();

        Gson gson = new Gson();
        MyPropEntity myPropEntity = gson.fromJson(responseBody, MyPropEntity.class);
        String count = myPropEntity.getCount();
        if (HudongbaUtils.isNotBlank(count)) {
            // count must be blank or an integer string; zero hides the tab just as blank does, and
            // a non-numeric value throws NumberFormatException.
            if (Integer.valueOf(count) > 0) {
                activity.allCardTab.setVisibility(View.VISIBLE);
            } else {
                activity.allCardTab.setVisibility(View.GONE);
            }
        } else {
            activity.allCardTab.setVisibility(View.GONE);
        }

        if (loadType == 1) {
            // 刷新
            activity.propList.clear();
            activity.propList.addAll(myPropEntity.getUserPropList());
        } else {
            // 加载
            activity.propList.addAll(myPropEntity.getUserPropList());
        }

        // Both branches set loading state 0; they differ only in which of the prop and shop lists
        // is visible.
        if (activity.propList.size() == 0) {
            activity.propRecyclerView.setVisibility(View.GONE);
            activity.shopRecyclerView.setVisibility(View.VISIBLE);
            activity.loadingLayout.setState(0);
        } else {
            activity.propRecyclerView.setVisibility(View.VISIBLE);
            activity.shopRecyclerView.setVisibility(View.GONE);
            activity.loadingLayout.setState(0);
            if (activity.propList.size() > 3) {
                // propList becomes a subList view of its first three items, e.g. ten props leave
                // three in the adapter, and later clears or appends go through that view.
                activity.propList = activity.propList.subList(0, 3);
            }
        }

        activity.propAdapter.setItems(activity.propList);
        String hasNextPage = myPropEntity.getHasNextPage();
        // 是否含有下一页
        if (hasNextPage.equals("0")) {
            activity.propRecyclerView.setNoMore(true);
        } else {
            activity.propRecyclerView.setNoMore(false);
        }
    }
}
