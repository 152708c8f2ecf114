/*
 * Handles the reply to the customer-channel count request on TicketCodeSettingForProActivity. A
 * successful JSON reply sets maxAddCount, fills the count text and picks its colours, calls
 * showTips and writes a state code into activity.state. A data error sets the loading layout to
 * state 2 and a network error sets it to 3. The one exception is error code 720198, which is
 * handled like a result with nothing to count.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

import org.json.JSONException;
import org.json.JSONObject;

class TicketCodeForProCountCallback extends ResultCallbackAdapter {

    TicketCodeForProCountCallback(TicketCodeSettingForProActivity activity) {
        this.activity = activity;
    }

    private final TicketCodeSettingForProActivity activity;

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(Object object) {
        String jsonResult = (String) object;
        showCustomerCount(jsonResult);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // This error code is not shown as a failure: the loading layout goes back to state 0, the
        // count views are hidden, state becomes "1" and showTips is called with an empty value.
        if ("720198".equals(errorEntity.errorCode)) {
            activity.loadingLayout.setState(0);
            activity.state = "1";
            activity.countLayout.setVisibility(View.GONE);
            activity.tipOneText.setVisibility(View.GONE);
            activity.showTips(true, false, "");
        } else
            activity.loadingLayout.setState(2);
    }

    @Override
    public void onNetError(String msg) {
        activity.loadingLayout.setState(3);
    }

    /**
     * 显示客服渠道信息
     */
    public void showCustomerCount(String jsonResult) {
        // The adapter's onComplete runs first, and the loading layout is set to state 0 before
        // parsing. If the JSON is malformed, the page still leaves its loading state; the
        // JSONException is only printed.
        super.onComplete(jsonResult);
        activity.loadingLayout.setState(0);
        try {
            JSONObject object = new JSONObject(jsonResult);
            activity.maxAddCount = object.optString("cntCustMax");
            String curAddCount = object.optString("cntCust");
            if (!"0".equals(activity.maxAddCount)) {
                activity.countLayout.setVisibility(View.VISIBLE);
                activity.tipOneText.setVisibility(View.VISIBLE);
                activity.countText.setText(curAddCount + "/" + activity.maxAddCount + "(人次)");
                // The counts are compared as numbers, but equality is then tested on the strings.
                // With 5/5 the limit is met and the normal colours are kept. With 6/5 both texts
                // turn hdb_color_16. Either way state is "3". Below the limit, for example 3/5,
                // state is "2".
                if (Double.valueOf(curAddCount) >= Double.valueOf(activity.maxAddCount)) {
                    if (curAddCount.equals(activity.maxAddCount)) {
                        activity.countText.setTextColor(activity.getResources().getColor(R.color.man_click));
                        activity.tipOneText.setTextColor(activity.getResources().getColor(R.color.hdb_color_15));
                    } else {
                        activity.countText.setTextColor(activity.getResources().getColor(R.color.hdb_color_16));
                        activity.tipOneText.setTextColor(activity.getResources().getColor(R.color.hdb_color_16));
                    }
                    activity.state = "3";
                } else {
                    activity.countText.setTextColor(activity.getResources().getColor(R.color.man_click));
                    activity.tipOneText.setTextColor(activity.getResources().getColor(R.color.hdb_color_15));
                    activity.state = "2";
                }
                activity.showTips(true, true, activity.maxAddCount);
            } else {
                activity.countLayout.setVisibility(View.GONE);
                activity.tipOneText.setVisibility(View.GONE);
                activity.showTips(true, false, activity.maxAddCount);
                activity.state = "4";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
