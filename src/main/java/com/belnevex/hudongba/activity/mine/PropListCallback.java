/*
 * Loads the prop shop list for MyCardCenterActivity: the JSON result is parsed with Gson into
 * PropShopaEntity, its prop list replaces the contents of shopList, and the adapter is given that
 * list. The start and failure hooks do nothing, so the shown list stays as it was.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.PropShopaEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;

import java.util.List;

class PropListCallback extends ResultCallbackAdapter<String> {
    final MyCardCenterActivity activity;

    PropListCallback(MyCardCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String result) {
        applyPropList(result);
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {

    }

    @Override
    public void onNetError(String errorMsg) {

    }

    public void applyPropList(String result) {
        super.onComplete(result);
        List<PropShopaEntity.PropListBean> propList;
        // Parsing happens before clear, so malformed JSON throws from Gson while shopList still
        // holds the previous items.
        propList = new Gson().fromJson(result, PropShopaEntity.class).getPropList();
        activity.shopList.clear();
        activity.shopList.addAll(propList);
        activity.shopAdapter.setItems(activity.shopList);
    }
}
