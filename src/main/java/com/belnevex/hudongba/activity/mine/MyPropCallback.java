/*
 * Handles the prop-list request for the my-props screen. The title skip button is disabled while
 * loading, and a reply is parsed from JSON into MyPropEntity to fill the activity's shared list,
 * filter grids and card adapter. A target of 1 replaces the list and refreshes the state and type
 * filters; any other target appends a further page. Errors stop the recycler's refresh and
 * load-more indicators and set the loading layout to state 2 for data errors or 3 for network
 * errors.
 */
package com.belnevex.hudongba.activity.mine;

import android.text.Html;
import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.MyPropEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

class MyPropCallback extends ResultCallbackAdapter {
    final MyPropActivity activity;
    final int target;
    /**
     * Initial filter values: when both are "-1", an empty result offers the shop button. Both are
     * also passed to updateDescription.
     */
    final String initType;
    final String initProp;

    MyPropCallback(MyPropActivity activity, int target, String initType, String initProp) {
        this.activity = activity;
        this.target = target;
        this.initType = initType;
        this.initProp = initProp;
    }

    @Override
    public void onComplete(Object result) {
        // The adapter passes back the raw JSON string; any other result type makes this cast
        // throw.
        handleResponse((String) result);
    }

    @Override
    public void onBeginConnect() {
        activity.titleSkipButton.setEnabled(false);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.debug(MyPropActivity.TAG, "onDataError" + HudongbaUtils.errorToString(errorEntity));
        activity.progressView.setVisibility(View.GONE);
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
        activity.loadingLayout.setState(2);
        activity.titleSkipButton.setEnabled(false);
    }

    @Override
    public void onNetError(String error) {
        activity.progressView.setVisibility(View.GONE);
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
        activity.loadingLayout.setState(3);
        activity.titleSkipButton.setEnabled(false);
    }

    public void handleResponse(String result) {
        super.onComplete(result);
        LogUtils.debug(MyPropActivity.TAG, "onComplete" + result);
        activity.titleSkipButton.setEnabled(true);
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
        // Gson throws here on a reply that is not valid JSON, before the list is touched.
        MyPropEntity entity = new Gson().fromJson(result, MyPropEntity.class);
        // First-page load: the list is cleared and refilled, and the filter grids get the new
        // state and type lists.
        if (target == 1) {
            activity.propList.clear();
            activity.propList.addAll(entity.getUserPropList());
            activity.propStates = entity.getPropStateMapList();
            activity.propTypes = entity.getPropTypeMapList();
            if (activity.stateAdapter == null)
                activity.stateAdapter = activity.new PropStateAdapter(activity, activity.propStates);
            if (activity.typeAdapter == null)
                activity.typeAdapter = activity.new PropTypeAdapter(activity, activity.propTypes);
            activity.stateGrid.setAdapter(activity.stateAdapter);
            activity.typeGrid.setAdapter(activity.typeAdapter);
        } else {
            // Load-more page: items are appended and the filters are left as they were.
            activity.propList.addAll(entity.getUserPropList());
        }
        // Checked after merging, so an empty later page still shows the items already loaded; only
        // a fully empty list shows the empty state.
        if (activity.propList.size() == 0) {
            activity.progressView.setVisibility(View.GONE);
            activity.loadingLayout.setState(1);
            activity.loadingLayout.setEmptyImage(R.drawable.icon_empty_card);
            activity.loadingLayout.setEmptyText("暂无可用的流量卡");
            // The shop button is added only when both initial values are "-1".
            if (initType.equals("-1") && initProp.equals("-1"))
                activity.loadingLayout.setEmptyButton(Html.fromHtml("快去<font color='#0099E9'> 道具商城 </font> 看看吧～"), new MyPropShopClickListener(this));
        } else {
            activity.loadingLayout.setState(0);
            activity.updateDescription(initType, initProp, entity);
        }
        // The adapter receives the whole merged list on every reply, whether first page or later.
        activity.propCardAdapter.setItems(activity.propList);
        // "0" turns load-more off; any other value, such as "1", keeps it on.
        if (entity.getHasNextPage().equals("0")) {
            activity.recyclerView.setNoMore(true);
        } else {
            activity.recyclerView.setNoMore(false);
        }
    }
}
