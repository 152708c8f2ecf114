/*
 * Fills the three tab headers from the visitor-statistics reply. parseStatistics reads four
 * counters and writes an HTML sentence into each header, with the numbers coloured. Both error
 * callbacks and a JSON parse failure leave the headers unchanged.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.text.Html;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles data query results
 */
class VisitorStatsCallback extends ResultCallbackAdapter {
    final PotentialCustomersFragment fragment;
    VisitorStatsCallback(PotentialCustomersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
    }

    @Override
    public void onNetError(String errorCode) {
    }

    @Override
    public void onComplete(Object result) {
        parseStatistics((String) result);
    }

    @Override
    public void onBeginConnect() {
    }

    public void parseStatistics(String result) {
        super.onComplete(result);

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
            // optInt returns 0 for a missing or unconvertible key, so an incomplete reply shows
            // zeros instead of failing.
            int allVisitor = jsonObject.optInt("allVisitor");
            int todayVisitor = jsonObject.optInt("todayVisitor");
            int allVisitorWithMobile = jsonObject.optInt("allVisitorWithMobile");
            int todayVisitorWithMobile = jsonObject.optInt("todayVisitorWithMobile");

            fragment.headerText1.setText(Html.fromHtml("累计获客" + "<font color=\"#0099e9\">" + allVisitor + "</font>" +
                            "人，今日新增" + "<font color=\"#0099e9\">" + todayVisitor + "</font>" + "人"));
            fragment.headerText2.setText(Html.fromHtml("累计获客" + "<font color=\"#0099e9\">" + allVisitorWithMobile + "</font>" +
                            "人，今日新增" + "<font color=\"#0099e9\">" + todayVisitorWithMobile + "</font>" + "人，这些客户留下手机号但未报名"));
            // The third header shows each total minus its with-mobile counterpart: for allVisitor
            // 10 and allVisitorWithMobile 4 it shows 6, and for todayVisitor 3 and
            // todayVisitorWithMobile 1 it shows 2.
            fragment.headerText3.setText(Html.fromHtml("累计获客" + "<font color=\"#0099e9\">" + (allVisitor - allVisitorWithMobile) +
                            "</font>" + "人，今日新增" + "<font color=\"#0099e9\">" + (todayVisitor - todayVisitorWithMobile) + "</font>" + "人，这些客户" +
                            "仅浏览了您的活动"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
