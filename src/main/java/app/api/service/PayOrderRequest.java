/*
 * Fetches the payment details of an existing order by uid and order number and delivers them as a
 * CreateOrderEntity. requestPayOrder stores the callback, installs an inner listener, signs the
 * two keys with "2" and AppConfig.privateSecret into a field, and posts. createUrlParams returns
 * that field. On completion parseOrderResult copies the listed keys of the JSON body into the
 * entity, and a JSONException becomes a data error.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.CreateOrderEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.callback.CreateOrderCallback;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [获取支付订单]<br/>
 */
public class PayOrderRequest extends TaskHandler<String> {

    /**
     * Signed map from the latest requestPayOrder call, read back by createUrlParams.
     */
    private Map<String, String> payOrderParams;
    private CreateOrderCallback payOrderCallback;

    public PayOrderRequest() {

        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void requestPayOrder(String uid, String orderNum, CreateOrderCallback callback) {

        if (callback != null) {
            payOrderCallback = callback;
            setOnTransListener(new PayOrderListener());
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("order_num", orderNum);

        payOrderParams = ApiConfig.signParams(
                "api.open.pay.get_pay_order", params, "2", AppConfig.privateSecret
        );

        doPost();
    }


    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return payOrderParams;
    }


    public void parseOrderResult(BaseEntity results) throws JSONException {

        // Building the JSONObject throws on a body that is not a JSON object, and the listener
        // turns that into onDataError.
        JSONObject result = new JSONObject(results.result);

        CreateOrderEntity entity = new CreateOrderEntity();
        // Each field is copied from its key with the inherited getString helper, so adding a field
        // to the entity means adding a line here.
        entity.pay_body=getString(result,"pay_body");
        entity.pay_money=getString(result,"pay_money");
        entity.order_num=getString(result,"order_num");
        entity.pay_title=getString(result,"pay_title");
        entity.pay_notify_url=getString(result,"pay_notify_url");
        entity.pay_web_url=getString(result,"pay_web_url");

        entity.orderEndDate=getString(result,"orderEndDate");
        entity.infoImage=getString(result,"infoImage");
        entity.partyStartDate=getString(result,"partyStartDate");
        entity.partyTitle=getString(result,"partyTitle");
        entity.webUrl=getString(result,"webUrl");
        entity.success_url=getString(result,"success_url");
        // is_refund_state is the only key read with an extra argument, "0". refund_state takes its
        // value from is_refund_state, not from a key of its own name.
        entity.refund_state=getString(result,"is_refund_state","0"); //是否过了退款期
        entity.aliRsa=getString(result,"aliRsa");
        entity.prestr=getString(result,"prestr");

        entity.successUrl=getString(result,"successUrl");
        entity.errorUrl=getString(result,"errorUrl");
        // serverTime comes from the response envelope, not from the body.
        entity.serverTime =results.serverTime;

        payOrderCallback.onOrderCreated(entity);
    }

    private class PayOrderListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            payOrderCallback.onComplete();
        }

        @Override
        public void onComplete(BaseEntity results) {
            try {
                parseOrderResult(results);
            } catch (JSONException e) {
                e.printStackTrace();
                payOrderCallback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity errorEntity) {
            payOrderCallback.onDataError(errorEntity);
        }

        @Override
        public void onNetError(String msg) {
            payOrderCallback.onNetError(msg);
        }
    }

}
