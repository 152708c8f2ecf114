/*
 * Applies loaded organizer data for TabMeActivity. It writes the decoded shopId36 and
 * isPublishUser into AppConfig, then refreshes the organizer page if it exists. It then requests
 * service consultant data with that page's helper. Errors and connect events are ignored.
 */
package com.belnevex.hudongba.activity;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.ClipboardActionUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;

class TabMeOrganizerCallback extends ResultCallbackAdapter {
    final TabMeActivity activity;

    TabMeOrganizerCallback(final TabMeActivity tabMeActivity) {
        this.activity = tabMeActivity;
    }

    @Override
    public void onComplete(Object entity) {
        handleOrganizer((OrganizerEntity) entity);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
    }

    @Override
    public void onNetError(String error) {
    }

    public void handleOrganizer(OrganizerEntity entity) {
        // The long from base36ToLong is turned into its decimal string by concatenation with "".
        AppConfig.selectedCityId = "" + HudongbaUtils.base36ToLong(entity.shopId36);
        // Both AppConfig fields are set before refreshOrganizer runs.
        AppConfig.selectedAreaId = entity.isPublishUser;
        if (activity.organizerPage != null) {
            activity.organizerPage.refreshOrganizer(entity);
        }
        // The consultant request still runs when organizerPage is null; its result is then dropped.
        ClipboardActionUtil.requestServiceConsultant(activity.organizerPage != null ? activity.organizerPage.helper : null, activity.lifecycleHelper, entity.isVip);
    }
}
