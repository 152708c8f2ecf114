/*
 * Creates an order to buy an SMS or VIP quantity and returns the payment order details. buySms
 * stores the callback, installs SmsOrderTransListener, puts the user id and the four order values
 * into a map, signs it for "api.open.user.sms_order" with the private secret, and posts. On
 * success parseResult maps the result onto BuySmsEntity, copies the "package" key separately, and
 * calls onBuySms. Parse failures are reported as data errors.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.BuySmsCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.BuySmsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 购买短信
 */
public class BuySmsRequest extends TaskHandler<String> {

    /**
     * Signed parameters built by buySms and returned by createUrlParams.
     */
    private Map<String, String> urlParams;
    private BuySmsCallback listener;

    public BuySmsRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * If listener is null, this call installs no transport listener, and parseResult would have no
     * field to report to.
     */
    public void buySms(String orderType, String referer, String vipCount, String payType,
                       BuySmsCallback listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new SmsOrderTransListener());
        }
        Map<String, String> signParams = new HashMap<>();
        // 购买用户id
        signParams.put("uid", AppConfig.getUserId());
        // 订单类型 1: 微信,2:支付宝
        signParams.put("orderType", orderType);
        // id36 或 ：空   空时，指向  “在线充值” 列表页
        signParams.put("referer", referer);
        // 购买数量
        signParams.put("vipCount", vipCount);
        // 购买类型 ：0 短信 1 vip
        signParams.put("payType", payType);

        // Signed with "2" and AppConfig.privateSecret, where the area request passes null.
        urlParams = ApiConfig.signParams("api.open.user.sms_order", signParams, "2", AppConfig.privateSecret);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {

        return urlParams;
    }

    /**
     * Reads the result twice. fastjson fills the entity by field name, and org.json separately
     * reads "package", because a Java keyword cannot be a field name.
     */
    public void parseResult(BaseEntity baseEntity) throws JSONException {

        JSONObject obj = new JSONObject(baseEntity.result);

        BuySmsEntity entity = JSON.parseObject(baseEntity.result, BuySmsEntity.class);

        // 微信支付参数
        entity.packageSign = getString(obj, "package");
        // 回调购买结果
        listener.onBuySms(entity);
    }

    private class SmsOrderTransListener implements TransListeners.TransListener<String> {

        /**
         * The start of the connection is reported as the callback's onComplete.
         */
        @Override
        public void onBeginConnect() {
            // 网络加载开始
            listener.onComplete();
        }

        @Override
        public void onComplete(BaseEntity baseEntity) {
            // 网络加载成功
            try {
                // Parsing and delivery both happen in parseResult.
                parseResult(baseEntity);
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON failure is turned into the same error type that server errors use.
                listener.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onNetError(String netError) {
            // 网络错误
            listener.onNetError(netError);
        }

        @Override
        public void onDataError(ResultErrorEntity errorEntity) {
            // 错误码,服务器异常
            listener.onDataError(errorEntity);
        }
    }
}
