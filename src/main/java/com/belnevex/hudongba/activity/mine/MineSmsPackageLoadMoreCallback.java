/*
 * Appends a further page of SMS package records to MineSMSPackageActivity after a load-more
 * started through MineSmsRefreshListener. It refreshes the header totals, adds the rows, ends the
 * load-more and refresh indicators, and advances pageNumber while more pages remain. Both failure
 * paths end the load-more and flag an error instead.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.MineSmsPackageListener;
import app.api.service.result.entity.MineSmsPackageEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

class MineSmsPackageLoadMoreCallback implements MineSmsPackageListener {
    final MineSMSPackageActivity activity;

    MineSmsPackageLoadMoreCallback(MineSMSPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMineSmsPackagesLoaded(String remainNumber,
                                        String allRechargeNumber,
                                        String pageState,
                                        String allUsedNumber,
                                        String deSenoNumber,
                                        List<MineSmsPackageEntity> dataList) {
        //字段赋值
        activity.pageState = pageState;

        activity.allRechargeNumber.setText("累计充值（条）：" + allRechargeNumber);
        activity.remainNumber.setText(remainNumber);
        activity.allUsedNumber.setText("累计使用（条）：" + allUsedNumber);
        // This path calls addItems where the first load calls setItems, and it leaves dsText
        // untouched.
        activity.adapter.addItems(dataList);
        activity.recyclerView.loadMoreComplete();
        activity.scroll.refreshComplete();
        // Only "0" and "1" are acted on: "1" bumps pageNumber, e.g. from 2 to 3 after the second
        // page; any other value changes neither noMore nor pageNumber.
        if ("0".equals(activity.pageState)) {
            activity.recyclerView.setNoMore(true);
        }
        if ("1".equals(activity.pageState)) {
            activity.recyclerView.setNoMore(false);
            activity.pageNumber++;
        }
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
    public void onNetError(String error) {
        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.loadMoreError();
    }
}
