/*
 * Handles the reply to saving notification settings. When isSave is "1", the activity's status and
 * type go back to the caller with result code 20003 and the screen closes. A data error shows an
 * error dialog and a network error shows a hint dialog, and the screen stays open in both cases.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

import org.json.JSONException;
import org.json.JSONObject;

class NotificationSaveCallback extends ResultCallbackAdapter {
    final NotificationSettingActivity activity;

    NotificationSaveCallback(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * The loading dialog opens when the request starts, and every answer or error closes it.
     */
    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onComplete(Object result) {
        // The raw reply is a string and is parsed with org.json below.
        handleSaveResponse((String) result);
    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    public void handleSaveResponse(String result) {
        activity.dismissLoadingDialog();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            // Any isSave value other than "1" leaves the screen open.
            if (jsonObject.getString("isSave").equals("1")) {
                Intent intent = new Intent();
                intent.putExtra("is_open", activity.status);
                intent.putExtra("type", activity.type);
                activity.setResult(20003, intent);
                activity.finishWithAnimation();
            } else {
                jsonObject.getString("smsCount");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
