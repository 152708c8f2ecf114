/*
 * Posts signed requests for either a user's bill list or a shop's bill list, and turns the reply
 * into lists for a BaseTransListener. Each request method stores the listener, installs an inner
 * adapter as the transfer listener, signs the parameter map into urlParams and calls doPost.
 * TaskHandler then gets that stored map through createUrlParams. On completion the adapter runs
 * handleBillList, which parses the JSON and reports the page flag, the orders and the frequencies
 * through onEventWithExtras. A failure while parsing is reported through onDataError.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.BaseTransListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.PartyOrderEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ScreenEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：报名订单列表
 *
 */

public class BillListRequest2 extends TaskHandler<String> {

    /**
     * Listener supplied by the caller; the adapter and handleBillList forward every outcome to it.
     */
    private BaseTransListener callback;
    /**
     * Signed parameters built by the last request call and returned by createUrlParams, so a
     * request method must fill it before doPost runs.
     */
    private Map<String, String> urlParams;

    public BillListRequest2() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * The adapter is installed only for a non-null listener; otherwise the previously set transfer
     * listener stays in place. The uid comes from AppConfig, and signing uses version "2" with
     * AppConfig.privateSecret under the user bill list API name.
     */
    public void requestBillList(String partyState, String pageNum, String orderDateType, BaseTransListener listener) {
        if (listener != null) {
            callback = listener;
            setOnTransListener(new BillListCallbackAdapter());
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", AppConfig.getUserId());
        params.put("partyState", partyState);
        params.put("orderDateType", orderDateType);
        params.put("pageNum", pageNum);

        // 组织请求参数
        urlParams = ApiConfig.signParams("api.open.user.bill.list", params, "2", AppConfig.privateSecret);

        doPost();
    }

    /**
     * Follows the same flow as requestBillList, but signs under the shop bill list API name and
     * sends infoId and frequencyId in place of orderDateType.
     */
    public void requestShopBillList(String infoId, String partyState, String pageNum, String frequencyId, BaseTransListener listener) {
        if (listener != null) {
            callback = listener;
            setOnTransListener(new BillListCallbackAdapter());
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", AppConfig.getUserId());
        params.put("infoId", infoId);
        params.put("partyState", partyState);
        params.put("frequencyId", frequencyId);
        params.put("pageNum", pageNum);

        // 组织请求参数
        urlParams = ApiConfig.signParams("api.open.shop.bill.list", params, "2", AppConfig.privateSecret);

        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    // 对服务器返回的数据进行解析处理
    public void handleBillList(BaseEntity msg) throws Exception {

        // Starts as an empty list, so the callback receives an empty list rather than null when
        // the reply has no toBePaidList key.
        List<PartyOrderEntity> billList = new ArrayList<>();
        JSONObject obj = new JSONObject(msg.result);
        if(obj.has("toBePaidList"))
            billList = JSON.parseArray(obj.getString("toBePaidList"), PartyOrderEntity.class);

        // Each frequencyList element becomes a ScreenEntity, for example
        // {"frequencyId":"7","name":"Morning"} gives object_id "7" and object_value "Morning".
        List<ScreenEntity> billStateList = new ArrayList<>();
        if(obj.has("frequencyList")) {
            JSONArray jsonArray = obj.getJSONArray("frequencyList");
            for (int i = 0; i < jsonArray.length(); i++) {
                // The cast expects every array element to be an object; any other element type
                // throws ClassCastException, which the adapter also catches.
                JSONObject object = (JSONObject) jsonArray.get(i);
                ScreenEntity billState = new ScreenEntity();
                billState.object_id = getString(object,"frequencyId");
                billState.object_value = getString(object,"name");
                billStateList.add(billState);
            }
        }

        // isPage is read with org.json getString, which throws when the key is absent, so a reply
        // without it ends in onDataError and not in onEventWithExtras.
        String isPage = obj.getString("isPage");

        callback.onEventWithExtras(isPage, billList, billStateList);
    }

    /**
     * Bridges TaskHandler events to the caller's BaseTransListener, passing start and error events
     * on unchanged and sending successful results through handleBillList.
     */
    private class BillListCallbackAdapter implements TransListener<String> {
        @Override
        public void onBeginConnect() {
            callback.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                // Every exception from parsing, not only JSON errors, is wrapped by
                // createJSONError and reported as a data error.
                handleBillList(result);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity errorInfo) {
            callback.onDataError(errorInfo);
        }

        @Override
        public void onNetError(String error) {
            callback.onNetError(error);
        }
    }
}
