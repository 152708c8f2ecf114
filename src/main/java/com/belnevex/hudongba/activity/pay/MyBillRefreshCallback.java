/*
 * Handles pull-to-refresh of MyBillActivity's bill list: every outcome ends the refresh animation,
 * and a successful result replaces the adapter's items, sets paging from nextState and rebinds the
 * header. Unlike the full-load callback, it leaves the loading layout alone while connecting, on
 * errors, and when rows come back.
 */
package com.belnevex.hudongba.activity.pay;

import app.api.service.callback.MyBillListener;
import app.api.service.result.entity.MyBillEntity;
import app.api.service.result.entity.MyBilllistEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ScreeningEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

import java.util.List;

/**
 * 类--：MyBillRefreshCallback
 * <p/>
 * 包名--：com.belnevex.hudongba.activity.pay
 * <p/>
 * 描述--：下拉刷新回调
 */
class MyBillRefreshCallback implements MyBillListener {
    private final MyBillActivity activity;

    MyBillRefreshCallback(MyBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onNetError(String msg) {
        activity.recyclerView.refreshComplete();
    }

    @Override
    public void onDataError(ResultErrorEntity resultError) {
        LogUtils.log(MyBillActivity.TAG, "onDataError-2022" + HudongbaUtils.toJson(resultError));
        activity.recyclerView.refreshComplete();
        activity.showErrorDialog(resultError);
    }

    @Override
    public void onMyBillLoaded(MyBillEntity myBillEntity, List<ScreeningEntity> topEntityList,
                               List<ScreeningEntity> bottomEntityList,
                               List<MyBilllistEntity> billEntityList) {
        LogUtils.log(MyBillActivity.TAG, "onComplete-2022");
        activity.recyclerView.refreshComplete();
        activity.billId = myBillEntity.nextState;
        activity.pageNo = 0;
        activity.adapter.setItems(billEntityList);
        // An empty result switches the loading layout to its empty state; a non-empty one leaves
        // the layout's state as it is.
        if (billEntityList.size() <= 0) {
            // 无数据
            activity.loadingLayout.setState(1);
        }
        // Same paging rule as the full load: "1" allows more and sets pageNo to 2, and anything
        // else ends paging with pageNo at 1.
        if ("1".equals(activity.billId)) {
            activity.recyclerView.setNoMore(false);
            activity.pageNo = 2;
        } else {
            activity.recyclerView.setNoMore(true);
            activity.pageNo = 1;
        }
        activity.bindBillHeader(myBillEntity);
    }
}
