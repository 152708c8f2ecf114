/*
 * Loads the template list into TemplateListActivity. On success it parses the JSON with Gson,
 * appends the templates to the activity's list and passes the whole list to the adapter. Data
 * errors are logged and set loadingLayout to state 2. Network errors set state 3, and success sets
 * state 0.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.TemplatesEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

class TemplateListCallback extends ResultCallbackAdapter {
    final TemplateListActivity activity;

    TemplateListCallback(TemplateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object obj) {
        String jsonResult = (String) obj;
        handleTemplateResponse(jsonResult);
    }

    @Override
    public void onDataError(ResultErrorEntity mErrorCode) {
        LogUtils.log(TemplateListActivity.TAG, "onDataError" + HudongbaUtils.toJson(mErrorCode));
        activity.loadingLayout.setState(2);
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.loadingLayout.setState(3);
    }

    public void handleTemplateResponse(String jsonResult) {
        super.onComplete(jsonResult);
        LogUtils.log(TemplateListActivity.TAG, "onComplete" + jsonResult);
        activity.loadingLayout.setState(0);
        TemplatesEntity templatesEntity = new Gson().fromJson(jsonResult, TemplatesEntity.class);
        // addAll appends to what the list already holds, so a second load adds its templates after
        // the first.
        activity.templates.addAll(templatesEntity.getTemplateList());
        // setItems receives the whole accumulated list, not just this response.
        activity.adapter.setItems(activity.templates);
    }

    @Override
    public void onBeginConnect() {
    }
}
