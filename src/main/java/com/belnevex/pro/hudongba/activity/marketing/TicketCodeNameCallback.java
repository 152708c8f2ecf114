/*
 * Fetches the ticket-code name for the settings screen and writes it into the tvChose view. The
 * start and error events leave the screen unchanged.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import org.json.JSONException;
import org.json.JSONObject;

class TicketCodeNameCallback extends ResultCallbackAdapter<String> {
    final TicketCodeSettingActivity activity;

    TicketCodeNameCallback(TicketCodeSettingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onNetError(String errorDescription) {

    }

    @Override
    public void onDataError(ResultErrorEntity result) {

    }

    @Override
    public void onComplete(String response) {
        onTicketNameLoaded(response);
    }

    public void onTicketNameLoaded(String response) {
        super.onComplete(response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The payload is nested: the data field holds JSON text that is parsed a second time
            // to reach ticketCodeName. optString turns an object value back into that text.
            String data = jsonObject.optString("data");
            JSONObject res = new JSONObject(data);
            String ticketCodeName = res.optString("ticketCodeName");
            this.activity.tvChose.setText(ticketCodeName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
