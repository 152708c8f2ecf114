/*
 * Handles a full bill reload for MyBillActivity: the loading layout's state follows the request,
 * and a successful result replaces the adapter's items, picks the content or empty state, sets
 * paging from myBillEntity.nextState and finally binds the header.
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
 * 类--：MyBillLoadCallback
 * <p/>
 * 包名--：com.belnevex.hudongba.activity.pay
 */
class MyBillLoadCallback implements MyBillListener {

    private final MyBillActivity activity;

    MyBillLoadCallback(MyBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        // 加载中
        activity.loadingLayout.setState(4);
    }

    @Override
    public void onNetError(String msg) {
        // 加载失败
        activity.loadingLayout.setState(3);
    }

    @Override
    public void onDataError(ResultErrorEntity resultError) {
        LogUtils.log(MyBillActivity.TAG, "onDataError-2022" + HudongbaUtils.toJson(resultError));
        activity.loadingLayout.setState(3);
        activity.showErrorDialog(resultError);
    }

    @Override
    public void onMyBillLoaded(MyBillEntity myBillEntity,
                               List<ScreeningEntity> topEntityList,
                               List<ScreeningEntity> bottomEntityList,
                               List<MyBilllistEntity> billEntityList) {
        LogUtils.log(MyBillActivity.TAG, "onComplete-2022");
        // nextState is kept in billId and is read below as the more-pages flag.
        activity.billId = myBillEntity.nextState;
        activity.adapter.setItems(billEntityList);
        if (billEntityList.size() > 0) {
            activity.loadingLayout.setState(0);
        } else {
            // 无数据
            activity.loadingLayout.setState(1);
            // The empty text depends on billType: type "5" gets its own message, and every other
            // type gets the no-match message.
            if (!activity.billType.equals("5")) {
                activity.loadingLayout.setEmptyText("没有筛选出符合条件的信息");
            } else {
                activity.loadingLayout.setEmptyText("再努力一点点才能收到返现信息");
            }
        }

        // Only "1" enables load more and points pageNo at page 2; any other value, including null,
        // marks the end and sets pageNo to 1.
        if ("1".equals(activity.billId)) {
            activity.recyclerView.setNoMore(false);
            activity.pageNo = 2;
        } else {
            activity.recyclerView.setNoMore(true);
            activity.pageNo = 1;
        }
        // The header is bound after the list and paging are set, for both empty and non-empty
        // results.
        activity.bindBillHeader(myBillEntity);
    }
}
