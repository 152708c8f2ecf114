/*
 * Loads the upgrade goods list for AuditPayNewActivity and writes its first entry into the page's
 * price views and fields. onComplete casts the result to a JSON string and passes it to
 * applyGoodsData. Data errors are only logged and network errors are ignored. zqbCount set here is
 * the price that CertPayCheckedListener later shows on the pay button.
 */
package com.belnevex.hudongba.activity.auth;

import android.graphics.Paint;
import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.VipPayEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class GoodsLoadCallback extends ResultCallbackAdapter {

    final AuditPayNewActivity activity;

    GoodsLoadCallback(AuditPayNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object result) {
        String json = (String) result;
        applyGoodsData(json);
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        LogUtils.log(AuditPayNewActivity.TAG, "onDataError-goods" + HudongbaUtils.toJson(result));
    }

    @Override
    public void onNetError(String message) {

    }

    public void applyGoodsData(String json) {

        super.onComplete(json);

        LogUtils.log(AuditPayNewActivity.TAG, "onComplete-goods" + json);

        try {
            JSONObject obj = new JSONObject(json);
            // goodsList is parsed as a JSON array of VipPayEntity; only index 0 is used below, for
            // both the struck-through original price and the current price.
            activity.vipPayList = JSON.parseArray(obj.optString("goodsList"), VipPayEntity.class);

            activity.valueView.setText("¥" + activity.vipPayList.get(0).originalPrice);
            // ORs in the strike-through flag so the other paint flags already on the view are
            // kept.
            activity.valueView.getPaint().setFlags(activity.valueView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            activity.zqbCount = activity.vipPayList.get(0).price;
            activity.discountAmount = activity.vipPayList.get(0).originalPrice;
            activity.priceView.setText("¥" + activity.zqbCount);
            activity.yinpaiView.setText("¥" + activity.zqbCount);
            activity.goodsIds = activity.vipPayList.get(0).id;

            //区分vip套餐
            activity.inviteCode = activity.vipPayList.get(0).goodsType;
            //根据配置决定是否默认勾选高认
            if ("1".equals(CopywriterConfig.getCopywriter("certification_pay_vipdaxiao"))) {
                // A config value of "1" checks the box by default; the views below are set the
                // same way as the checked branch of CertPayCheckedListener, so the page opens
                // showing the upgrade price.
                activity.zqbCheckBox.setChecked(true);
                activity.qgxIcon.setVisibility(View.INVISIBLE);
                activity.offPriceView.setVisibility(View.VISIBLE);
                activity.agreementLayout.setVisibility(View.VISIBLE);
                activity.gotoPayView.setText("¥" + activity.zqbCount + "/年");
                activity.moneyView.setVisibility(View.GONE);
            } else {
                // Any other config value, including a missing one, leaves the box unchecked.
                activity.zqbCheckBox.setChecked(false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
