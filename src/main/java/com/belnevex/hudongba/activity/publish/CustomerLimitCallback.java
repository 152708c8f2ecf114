/*
 * Parses the customer limit reply and turns it into the count row's visibility, text and colour
 * and the activity's activityCodeState. In this code, state 4 means no limit, 2 means under the
 * limit, 3 means at or over it, and 1 comes from error code 720198. OrganizerVipCallback sets 0 on
 * the same field. A network error or the start of the request changes nothing.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户上限查询完成的回调。
 */
class CustomerLimitCallback extends ResultCallbackAdapter {

    final TemplatePartyActivity activity;

    CustomerLimitCallback(TemplatePartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object obj) {
        String result = (String) obj;
        parseCustomerLimit(result);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String errorMessage) {
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        if ("720198".equals(result.errorCode)) {
            activity.activityCodeState = "1";
            activity.countLayout.setVisibility(View.GONE);
        }
    }

    public void parseCustomerLimit(String result) {
        super.onComplete(result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            //上限
            activity.maxCodeCount = jsonObject.optString("cntCustMax");
            //已添加客户
            String cntCust = jsonObject.optString("cntCust");
            // maxCodeCount is compared as text, so only the exact string "0" means unlimited; a
            // missing field gives "" and takes the limited branch.
            if (!"0".equals(activity.maxCodeCount)) {//有上限
                activity.countLayout.setVisibility(View.VISIBLE);
                activity.countText.setText(cntCust + "/" + activity.maxCodeCount + "(人次)");
                // Worked cases: 5 of 10 is under the limit, giving state 2 and the normal colour;
                // 10 of 10 matches as text, giving state 3 and the normal colour; 12 of 10 is
                // over, giving state 3 and hdb_color_16. Only JSONException is caught, so a
                // non-numeric count throws NumberFormatException out of this method.
                if (Double.valueOf(cntCust) >= Double.valueOf(activity.maxCodeCount)) {
                    if (cntCust.equals(activity.maxCodeCount)) {
                        activity.countText.setTextColor(activity.getResources().getColor(R.color.man_click));
                    } else {
                        activity.countText.setTextColor(activity.getResources().getColor(R.color.hdb_color_16));
                    }
                    activity.activityCodeState = "3";
                } else {
                    activity.countText.setTextColor(activity.getResources().getColor(R.color.man_click));
                    activity.activityCodeState = "2";
                }
            } else {
                //无上限
                activity.countLayout.setVisibility(View.GONE);
                activity.activityCodeState = "4";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
