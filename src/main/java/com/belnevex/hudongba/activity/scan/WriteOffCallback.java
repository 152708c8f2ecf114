/*
 * Handles the reply to a write-off request for one join sign in SearchTicketsCheckedActivity. A
 * loading dialog is shown when the connection starts and dismissed in each outcome. A success
 * opens one of three detail screens, chosen by the reply's promotionType field, passing the raw
 * JSON and the join sign. A server error opens WriteOffActivity with the error text, and a network
 * error shows a toast asking to retry later.
 */
package com.belnevex.hudongba.activity.scan;

import android.os.Bundle;

import app.api.service.result.entity.ResultErrorEntity;

import app.api.service.callback.ResultCallbackAdapter;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.activity.marketing.GroupWriteOffDetailActivity;
import com.belnevex.pro.hudongba.activity.marketing.LucyDrawWriteOffDetailActivity;
import com.belnevex.pro.hudongba.activity.marketing.WriteOffActivity;
import com.belnevex.pro.hudongba.activity.marketing.WriteOffDetailActivity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

import org.json.JSONException;
import org.json.JSONObject;

class WriteOffCallback extends ResultCallbackAdapter {
    final SearchTicketsCheckedActivity activity;
    final String joinSign;

    WriteOffCallback(SearchTicketsCheckedActivity activity, String joinSign) {
        this.activity = activity;
        this.joinSign = joinSign;
    }

    @Override
    public void onComplete(Object result) {
        this.openWriteOffDetail((String)result);
    }

    @Override
    public void onBeginConnect() {
        this.activity.showLoadingDialog(true);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        this.activity.dismissLoadingDialog();
        LogUtils.log(SearchTicketsCheckedActivity.TAG, "onDataError" + HudongbaUtils.toLogString(error));
        Bundle bundle = new Bundle();
        bundle.putString("msg", error.errorDescribe);
        ActivityNavigator.startActivityWithBundle(this.activity, WriteOffActivity.class, bundle);
    }

    @Override
    public void onNetError(String message) {
        this.activity.dismissLoadingDialog();
        LogUtils.log(SearchTicketsCheckedActivity.TAG, "onNetError" + message);
        ToastUtils.showToast(this.activity, "网络异常，请稍后再试");
    }

    public void openWriteOffDetail(String json) {
        super.onComplete(json);
        this.activity.dismissLoadingDialog();
        LogUtils.log(SearchTicketsCheckedActivity.TAG, "onComplete" + json);
        Bundle bundle = new Bundle();
        bundle.putString("entity", json);
        // The detail screens receive the unparsed JSON under "entity" and this callback's join
        // sign under "joinSign_code".
        bundle.putString("joinSign_code", this.joinSign);

        try {
            // the detail screen depends on the promotion type
            String promotionType = (new JSONObject(json)).getString("promotionType");
            if (promotionType.equals("3")) {
                ActivityNavigator.startActivityWithBundle(this.activity, LucyDrawWriteOffDetailActivity.class, bundle);
            } else if (promotionType.equals("2")) {
                ActivityNavigator.startActivityWithBundle(this.activity, WriteOffDetailActivity.class, bundle);
            } else {
                ActivityNavigator.startActivityWithBundle(this.activity, GroupWriteOffDetailActivity.class, bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
