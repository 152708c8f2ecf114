/*
 * Loads the poster template list. The JSON is parsed with Gson, and its templates are appended to
 * the activity's invitationList and passed to the adapter. The first template is then marked
 * selected and its poster requested through loadInvitationDetail(0). The connect and error
 * callbacks do nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.PosterTemplateListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;

class PosterTemplateCallback extends ResultCallbackAdapter {

    final GroupPosterActivity activity;

    PosterTemplateCallback(GroupPosterActivity groupPosterActivity) {
        activity = groupPosterActivity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object entity) {
        bindTemplateList((String) entity);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
    }

    @Override
    public void onNetError(String message) {
    }

    public void bindTemplateList(String str) {
        super.onComplete(str);
        Gson gson = new Gson();
        PosterTemplateListEntity entity = gson.fromJson(str, PosterTemplateListEntity.class);
        // addAll appends, so a second response adds to the templates already present rather than
        // replacing them.
        activity.invitationList.addAll(entity.getInvitationList());
        activity.posterAdapter.addItems(activity.invitationList);

        // Selection flags are set after the adapter gets the list: index 0 gets "1" and every
        // other index gets "0".
        for (int i = 0; i < activity.invitationList.size(); i++) {
            if (i == 0) {
                activity.invitationList.get(i).setIsSelect("1");
            } else {
                activity.invitationList.get(i).setIsSelect("0");
            }
        }

        activity.loadInvitationDetail(0);
    }
}
