/*
 * Loads the list of appointment reasons used as title choices into the activity's reasonList. On
 * success it fills the list from the server and may prefill the description, and on either error
 * it falls back to two fixed entries.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.BaseTransListener;
import app.api.service.result.entity.ReasonEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.List;

class AppointmentReasonCallback extends BaseTransListener {
    final TemplateAppointmentActivity activity;

    AppointmentReasonCallback(TemplateAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity mErrorMessage) {
        // Fallback entries get ids "1" and "2"; the custom entry is added last, which is the
        // position AppointmentReasonClickListener treats as free-text input.
        ReasonEntity groupChat = new ReasonEntity();
        groupChat.reason_id = "1";
        groupChat.reason_desc = "聚会";
        this.activity.reasonList.add(groupChat);
        ReasonEntity custom = new ReasonEntity();
        custom.reason_id = "2";
        custom.reason_desc = "自定义";
        this.activity.reasonList.add(custom);
    }

    @Override
    public void onNetError(String errorMessage) {
        // Same fallback as a data error, so the form still has choices without a connection.
        ReasonEntity groupChat = new ReasonEntity();
        groupChat.reason_id = "1";
        groupChat.reason_desc = "聚会";
        this.activity.reasonList.add(groupChat);
        ReasonEntity custom = new ReasonEntity();
        custom.reason_id = "2";
        custom.reason_desc = "自定义";
        this.activity.reasonList.add(custom);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onEventWithData(String placeholderText, Object listObj) {
        List<String> list = (List<String>) listObj;
        // The text is always stored, but it goes into the description box only for a new
        // appointment that was not restored from a cached draft, so typed or edited content is not
        // overwritten.
        this.activity.placeholderText = placeholderText;
        if (!HudongbaUtils.isNullOrEmpty(placeholderText) && !this.activity.isEdit && this.activity.cachedEntity == null) {
            this.activity.contentEdit.setText(placeholderText);
        }
        // Ids here are list positions as strings starting at "0", so the third item gets id "2";
        // entries are appended to whatever reasonList already holds.
        for (int i = 0; i < list.size(); i++) {
            ReasonEntity reason = new ReasonEntity();
            reason.reason_id = i + "";
            reason.reason_desc = list.get(i);
            this.activity.reasonList.add(reason);
        }
    }
}
