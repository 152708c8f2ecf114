/*
 * Handles the save reply for the notification row at the position given at construction. A
 * blocking loading dialog covers the request and is dismissed on every result, and errors show a
 * dialog. A successful reply is parsed as JSON, a reminder is shown for the row's type, and the
 * row is marked open only when isSave is "1".
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信通知保存回调
 */
class SmsNoticeSaveCallback extends ResultCallbackAdapter {
    final SmsMarketingNewActivity activity;
    final int position;

    SmsNoticeSaveCallback(SmsMarketingNewActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onComplete(Object object) {
        handleSaveResult((String) object);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(entity);
    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    public void handleSaveResult(String result) {
        activity.dismissLoadingDialog();
        String isSave;
        try {
            // A reply that is not JSON or lacks isSave ends in the catch block. The loading dialog
            // is already gone, but no reminder is shown and the row stays unchanged.
            JSONObject jsonObject = new JSONObject(result);
            isSave = jsonObject.getString("isSave");
            DialogUtils.showNotificationRemind(activity, activity.notificationEntities.get(position).type);
            if (isSave.equals("1")) {
                activity.notificationEntities.get(position).is_open = "1";
                activity.adapter.notifyDataSetChanged();
            } else {
                jsonObject.getString("smsCount");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



}
