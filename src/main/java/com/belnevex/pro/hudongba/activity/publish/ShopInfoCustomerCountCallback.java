/*
 * Reads the customer quota for ShopInfoActivity and records the outcome in codeState, which the
 * organizer callback also sets. The values are "1" after error 720198, "2" while quota remains,
 * "3" once it is used up or exceeded, and "4" when the maximum is "0". The count layout shows
 * "used/max(人次)" only for a nonzero maximum, and each outcome dismisses the loading dialog.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

import org.json.JSONException;
import org.json.JSONObject;

// B店资料页：查询客户人次额度（cntCustMax/cntCust），并处理错误码展示
class ShopInfoCustomerCountCallback extends ResultCallbackAdapter {

    final ShopInfoActivity activity;

    ShopInfoCustomerCountCallback(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(Object result) {
        String data = (String) result;
        parseCustomerCount(data);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.dismissLoadingDialog();
        if ("720198".equals(resultErrorEntity.errorCode)) {
            activity.codeState = "1";
            activity.countLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetError(String message) {
        activity.dismissLoadingDialog();
    }

    public void parseCustomerCount(String data) {
        super.onComplete(data);
        JSONObject jo;
        try {
            activity.dismissLoadingDialog();
            jo = new JSONObject(data);
            String vipCount = jo.optString("cntCustMax");
            activity.customerCount = vipCount;
            String useCount = jo.optString("cntCust");
            // The zero test is a string compare, so a maximum sent as "0.0" counts as nonzero and
            // shows the layout.
            if (!"0".equals(vipCount)) {
                activity.countLayout.setVisibility(View.VISIBLE);
                activity.tvCount.setText(useCount + "/" + vipCount + "(人次)");
                //是否已经完全使用
                if (Double.valueOf(useCount) >= Double.valueOf(vipCount)) {
                    if (useCount.equals(vipCount)) {
                        activity.tvCount.setTextColor(activity.getResources().getColor(R.color.man_click));
                    } else {
                        activity.tvCount.setTextColor(activity.getResources().getColor(R.color.hdb_color_16));
                    }
                    activity.codeState = "3";
                } else {
                    activity.tvCount.setTextColor(activity.getResources().getColor(R.color.man_click));
                    //还可继续使用
                    activity.codeState = "2";
                }
            } else {
                activity.countLayout.setVisibility(View.GONE);
                activity.codeState = "4";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
