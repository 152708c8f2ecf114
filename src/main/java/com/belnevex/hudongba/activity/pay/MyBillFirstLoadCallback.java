/*
 * Receives the first bill load for MyBillActivity: it sets the loading layout's state while
 * connecting and on failure, and a data error is also logged as JSON under the activity's tag and
 * shown in an error dialog. On success all four parts of the result go unchanged to
 * showBillDetail, which does the binding.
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
 * 类--：MyBillFirstLoadCallback
 * <p/>
 * 包名--：com.belnevex.hudongba.activity.pay
 */
class MyBillFirstLoadCallback implements MyBillListener {
    private final MyBillActivity activity;

    MyBillFirstLoadCallback(MyBillActivity activity) {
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
        // The error entity is serialised so the full server response appears in the log before the
        // layout changes.
        LogUtils.log(MyBillActivity.TAG, "onDataError-2022" + HudongbaUtils.toJson(resultError));
        activity.loadingLayout.setState(3);
        activity.showErrorDialog(resultError);
    }

    @Override
    public void onMyBillLoaded(MyBillEntity myBillEntity, List<ScreeningEntity> topEntityList,
                               List<ScreeningEntity> bottomEntityList,
                               List<MyBilllistEntity> billEntityList) {
        LogUtils.log(MyBillActivity.TAG, "onComplete-2022");
        activity.showBillDetail(myBillEntity, topEntityList, bottomEntityList, billEntityList);
    }
}
