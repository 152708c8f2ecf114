/*
 * Loads the pro poster template list into TemplateListForProActivity. On success it parses the
 * JSON with Gson and appends the invitations to the activity's list. It then gives the whole list
 * to the adapter and marks only the first item as selected. Errors only change loadingLayout's
 * state.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.PosterTemplateListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;

class ProTemplateListCallback extends ResultCallbackAdapter {
    final TemplateListForProActivity activity;

    ProTemplateListCallback(TemplateListForProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object obj) {
        String jsonResult = (String) obj;
        handleTemplateResponse(jsonResult);
    }

    @Override
    public void onDataError(ResultErrorEntity mErrorCode) {
        // A data error sets state 2, a network error sets state 3, and success sets state 0.
        activity.loadingLayout.setState(2);
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.loadingLayout.setState(3);
    }

    public void handleTemplateResponse(String jsonResult) {
        super.onComplete(jsonResult);
        activity.loadingLayout.setState(0);
        PosterTemplateListEntity templatesEntity = new Gson().fromJson(jsonResult, PosterTemplateListEntity.class);
        // addAll appends, so repeated loads add to whatever the list already holds.
        activity.invitations.addAll(templatesEntity.getInvitationList());
        activity.adapter.addItems(activity.invitations);
        // The flags are set after addItems runs; for three items the result is "1", "0", "0".
        for (int i = 0; i < activity.invitations.size(); i++) {
            if (i == 0){
                activity.invitations.get(i).setIsSelect("1");
            }else {
                activity.invitations.get(i).setIsSelect("0");
            }
        }
    }

    @Override
    public void onBeginConnect() {
    }
}
