/*
 * Queries the state of a payment trade and returns the raw response to the caller. The constructor
 * supplies the path. queryAlipayTrade and queryWechatTrade differ only in the appId value they
 * send with the trade number.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import app.api.service.callback.ResultCallbackAdapter;
import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * @desc 支付宝交易查询和微信交易查询
 */
public class PayTradeRequest extends SignedRequest<SearchEntity> {
    /**
     * The path is fixed per instance, so each query method posts to whichever path this object was
     * built with.
     */
    public PayTradeRequest(String path){
        setPath(path);
    }
    private ResultCallbackAdapter<String> callback;

    /**
     * 支付宝交易查询
     *
     * @param tradeNum 订单号
     * @param callback 回调
     */
    public void queryAlipayTrade(String tradeNum, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }

        params = new HashMap<>();
        params.put("appId", "YOUR_ALIPAY_APP_ID");
        params.put("tradeNum", tradeNum);

        buildParams();
        doPost();
    }

    /**
     * 微信交易查询
     *
     * @param tradeNum 订单号
     * @param callback 回调
     */
    public void queryWechatTrade(String tradeNum, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }

        // Same steps as the Alipay query, but with the WeChat appId value.
        params = new HashMap<>();
        params.put("appId", "YOUR_WECHAT_APP_ID");
        params.put("tradeNum", tradeNum);

        buildParams();
        doPost();
    }

    @Override public void handleEntity(BaseEntity entity) throws JSONException {
        callback.onComplete(entity.result);
    }
}
