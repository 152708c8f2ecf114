/*
 * Reads a JSON reply holding a current count and a maximum, shows "count/max" in the fragment's
 * count row, and records the outcome in the fragment's codeState string. Each call overwrites
 * ticketLimit, codeState and the row's visibility and text color. A data error with code 720198
 * sets codeState to "1" and hides the row; other data errors and network failures change nothing.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

import org.json.JSONException;
import org.json.JSONObject;

class CustomerLimitCallback extends ResultCallbackAdapter {

    final PartyEditFragment fragment;

    CustomerLimitCallback(PartyEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Object object) {
        bindCustomerLimit((String) object);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity errorListener) {
        if ("720198".equals(errorListener.errorCode)) {
            fragment.codeState = "1";
            fragment.countLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetError(String errorInfo) {
    }

    /**
     * optString yields "" for a missing key. Example: cntCust "5" with cntCustMax "10" shows
     * "5/10(人次)" in man_click and sets codeState "2". "10"/"10" keeps man_click and sets "3".
     * "12"/"10" turns hdb_color_16 and sets "3".
     */
    public void bindCustomerLimit(String result) {
        super.onComplete(result);
        try {
            JSONObject object = new JSONObject(result);
            fragment.ticketLimit = object.optString("cntCustMax");
            String ticketCount = object.optString("cntCust");
            if (!"0".equals(fragment.ticketLimit)) {
                fragment.countLayout.setVisibility(View.VISIBLE);
                fragment.countView.setText(ticketCount + "/" + fragment.ticketLimit + "(人次)");
                //已达到或超过上限
                if (Double.valueOf(ticketCount) >= Double.valueOf(fragment.ticketLimit)) {
                    // Equality here is by string, so "10.0" against "10" passes the numeric test
                    // above but still takes the hdb_color_16 branch.
                    if (ticketCount.equals(fragment.ticketLimit)) {
                        fragment.countView.setTextColor(fragment.getResources().getColor(R.color.man_click));
                    } else {
                        fragment.countView.setTextColor(fragment.getResources().getColor(R.color.hdb_color_16));
                    }
                    fragment.codeState = "3";
                } else {
                    fragment.countView.setTextColor(fragment.getResources().getColor(R.color.man_click));
                    fragment.codeState = "2";
                }
            } else {
                //上限为0时不显示人次
                fragment.countLayout.setVisibility(View.GONE);
                fragment.codeState = "4";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
