/*
 * Handles the template list request for InvitationNewActivity. Network and data errors hide the
 * loading page and show the error page. On completion both pages are hidden, the JSON string is
 * parsed with Gson into TemplatesEntity, its templates are appended to the activity's list and
 * handed to the adapter, and the pager is reset to its first page. Only the first template's isVip
 * value decides whether upscaleIcon is shown and isVipTemplate is set.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.TemplatesEntity;
import com.google.gson.Gson;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

class InvitationTemplatesCallback extends ResultCallbackAdapter {

    final InvitationNewActivity activity;

    InvitationTemplatesCallback(InvitationNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String errorInfo) {
        activity.loadPage.setVisibility(View.GONE);
        activity.errorPage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete(Object result) {
        // The result must be a String. Any other type throws ClassCastException.
        onTemplatesLoaded((String) result);
    }

    public void onTemplatesLoaded(String response) {
        super.onComplete(response);
        LogUtils.logDebug(InvitationNewActivity.TAG, "onComplete" + response);
        activity.loadPage.setVisibility(View.GONE);
        activity.errorPage.setVisibility(View.GONE);
        Gson gson = new Gson();
        TemplatesEntity result = gson.fromJson(response, TemplatesEntity.class);
        // The templates are appended, so a second successful response adds to the entries already
        // in templateList.
        activity.templateList.addAll(result.getTemplateList());
        activity.templateAdapter.setItems(activity.templateList);
        activity.setTemplateAdapter(result);
        activity.viewPager.setCurrentItem(0);
        // With an empty list, upscaleIcon and isVipTemplate keep their previous state.
        if (activity.templateList.size() != 0) {
            // Only the exact string "1" counts as VIP, and a null isVip counts as not VIP.
            if ("1".equals(activity.templateList.get(0).getIsVip())) {
                activity.upscaleIcon.setVisibility(View.VISIBLE);
                activity.isVipTemplate = true;
            } else {
                activity.upscaleIcon.setVisibility(View.GONE);
                activity.isVipTemplate = false;
            }
            HudongbaUtils.doNothing("app_invite_baoguang", "1", activity.templateList.get(0).getTemplateCode());
        }
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        LogUtils.logDebug(InvitationNewActivity.TAG, "onDataError" + HudongbaUtils.toJson(error));
        activity.loadPage.setVisibility(View.GONE);
        activity.errorPage.setVisibility(View.VISIBLE);
    }
}
