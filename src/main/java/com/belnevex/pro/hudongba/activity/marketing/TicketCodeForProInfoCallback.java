/*
 * Fills TicketCodeSettingForProActivity from the activity-info reply. The "data" object inside the
 * JSON result is read into the activity's ticket and code fields, and then codeName and
 * activityMessage are shown in choseText and contentEdit. Data errors and network errors change
 * nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import org.json.JSONException;
import org.json.JSONObject;

class TicketCodeForProInfoCallback extends ResultCallbackAdapter {

    TicketCodeForProInfoCallback(TicketCodeSettingForProActivity activity) {
        this.activity = activity;
    }

    private final TicketCodeSettingForProActivity activity;

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(Object object) {
        String jsonResult = (String) object;
        loadActivityInfo(jsonResult);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {

    }

    @Override
    public void onNetError(String msg) {

    }

    public void loadActivityInfo(String jsonResult) {
        super.onComplete(jsonResult);
        try {
            JSONObject object = new JSONObject(jsonResult);
            String dataResult = object.optString("data");
            // "data" is parsed as a second JSON object. If the key is missing, optString gives an
            // empty string, parsing it throws JSONException, and the exception is only printed, so
            // every field keeps its old value.
            JSONObject dataObject = new JSONObject(dataResult);
            // Keys map to fields as written below, not by matching names: for example,
            // activityCodeName goes to ticketExtra and logo goes to ticketType.
            activity.ticketExtra = dataObject.optString("activityCodeName");
            activity.ticketRemark = dataObject.optString("activityFinalQrcode");
            activity.ticketType = dataObject.optString("logo");
            activity.ticketId = dataObject.optString("activityQrCode");
            activity.qrcode = dataObject.optString("ticketFinalQrcode");
            activity.codeName = dataObject.optString("ticketCodeName");
            activity.ticketCode = dataObject.optString("ticketQrCode");
            activity.ticketLogo = dataObject.optString("ticketLogo");
            String content = dataObject.optString("activityMessage");

            activity.choseText.setText(activity.codeName);
            activity.contentEdit.setText(content);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
