/*
 * Loads the prop shop's item list for PropShopActivity. Errors only set the loading layout's
 * state: 2 for data errors, which are also logged, and 3 for network errors. Success sets state 0,
 * parses the JSON with Gson and gives the adapter the parsed list plus one fixed placeholder item.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.PropShopaEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.LogUtils;

import java.util.List;

class PropListCallback2 extends ResultCallbackAdapter {
    final PropShopActivity activity;

    PropListCallback2(PropShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object data) {
        showPropList((String) data);
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.log(PropShopActivity.TAG, "onDataError" + AppUtils.toJson(errorEntity));
        activity.loadingLayout.setState(2);
    }

    @Override
    public void onNetError(String error) {
        activity.loadingLayout.setState(3);
    }

    public void showPropList(String resultJSON) {

        super.onComplete(resultJSON);
        LogUtils.log(PropShopActivity.TAG, "onComplete" + resultJSON);
        activity.loadingLayout.setState(0);

        Gson gson = new Gson();
        // Gson returns null for an empty JSON string, which would make the getPropList call below
        // throw.
        PropShopaEntity entity = gson.fromJson(resultJSON, PropShopaEntity.class);

        // 先把默认的“其他道具卡” 加进去
        List<PropShopaEntity.PropListBean> all = entity.getPropList();
        PropShopaEntity.PropListBean lastPropBean = new PropShopaEntity.PropListBean();
        lastPropBean.setPropName("其他道具卡");
        lastPropBean.setDesc("更多活动道具，敬请期待～");
        // The placeholder gets id "-1" and is appended after all parsed props, so the adapter
        // receives it last.
        lastPropBean.setPropId("-1");
        all.add(lastPropBean);

        activity.shopAdapter.setItems(all);
    }
}
