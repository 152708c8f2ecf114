/*
 * Passes a loaded template list to the activity's onTemplatesLoaded. Start, data-error and
 * network-error events are ignored, so a failed load leaves the screen unchanged and silent.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.TemplateListEntity;

import java.util.List;

class NotificationTemplateCallback extends ResultCallbackAdapter<TemplateListEntity> {
    final NotificationSettingActivity activity;

    NotificationTemplateCallback(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
    }

    @Override
    public void onComplete(List<TemplateListEntity> dataList) {
        // The list is not checked here; an empty list reaches the activity as is.
        activity.onTemplatesLoaded(dataList);
    }

    @Override
    public void onNetError(String error) {
    }

    @Override
    public void onBeginConnect() {
    }
}
