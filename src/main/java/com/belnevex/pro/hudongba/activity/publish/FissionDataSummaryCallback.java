/*
 * Fills the six summary text views of FissionDataOverviewActivity from one JSON object: a total
 * and a retail value for each of rate, join and visit. Only a successful response changes
 * anything. Data and network errors are ignored, so the views keep whatever text they had.
 */
package com.belnevex.pro.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import org.json.JSONException;
import org.json.JSONObject;

// 裂变主推：加载数据概要（汇总/零售两列指标）
class FissionDataSummaryCallback extends ResultCallbackAdapter {

    final FissionDataOverviewActivity activity;

    FissionDataSummaryCallback(FissionDataOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(Object result) {
        String data = (String) result;
        parseSummary(data);
    }

    public void parseSummary(String data) {
        super.onComplete(data);
        JSONObject jo;
        String rateTotal;
        String joinTotal;
        String visitTotal;
        String rateRetail;
        String joinRetail;
        String visitRetail;
        try {
            // optString yields an empty string for a missing key, so an absent field blanks its
            // view instead of throwing. Only malformed JSON reaches the catch, and then no view is
            // updated.
            jo = new JSONObject(data);
            rateTotal = jo.optString("rateTotal");
            joinTotal = jo.optString("joinTotal");
            visitTotal = jo.optString("visitTotal");
            rateRetail = jo.optString("rateRetail");
            joinRetail = jo.optString("joinRetail");
            visitRetail = jo.optString("visitRetail");

            activity.rateTotalView.setText(rateTotal);
            activity.joinTotalView.setText(joinTotal);
            activity.visitTotalView.setText(visitTotal);
            activity.rateRetailView.setText(rateRetail);
            activity.joinRetailView.setText(joinRetail);
            activity.visitRetailView.setText(visitRetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
    }

    @Override
    public void onNetError(String message) {

    }
}
