/*
 * Asks the web API for an order's prepayment details and passes them, field by field, to an
 * ExtraDetailsListener. queryPrepayId signs uid and order_num into params for createUrlParams and
 * posts. PrepayCallback forwards transport events and runs parsePrepayId on success, turning JSON
 * failures into data errors.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.ExtraDetailsListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PrepayIdQueryRequest extends TaskHandler<String> {

    /**
     * Holds the signed map from the latest queryPrepayId call; it is null before the first call.
     */
    private Map<String, String> params;

    private ExtraDetailsListener listener;

    public PrepayIdQueryRequest() {
        this.mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * 查询订单的预支付信息
     *
     * @param uid       用户uid
     * @param order_num 订单号
     * @param l         回调接口
     */
    public void queryPrepayId(String uid, String order_num, ExtraDetailsListener l) {
        if (l != null) {
            this.listener = l;
            // Attached only when there is a listener, because each PrepayCallback method calls it
            // directly.
            setOnTransListener(new PrepayCallback());
        }

        Map<String, String> tempParams = new HashMap<>();
        tempParams.put("uid", uid);
        tempParams.put("order_num", order_num);

        params = ApiConfig.signParams("api.open.pay.appquery.prepayid", tempParams,
                "2", AppConfig.privateSecret);

        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    private class PrepayCallback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                parsePrepayId(result);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity error) {
            listener.onDataError(error);
        }

        @Override
        public void onNetError(String error) {
            listener.onNetError(error);
        }
    }

    public void parsePrepayId(BaseEntity result) throws JSONException {
        // All seven keys are read with getString, so a missing one stops parsing with
        // JSONException. The listener then receives onDataError instead of partial details.
        JSONObject object = new JSONObject(result.result);

        String sign = object.getString("sign");
        String timestamp = object.getString("timestamp");
        String patnerId = object.getString("partnerid");
        String nonceStr = object.getString("noncestr");
        String prepayId = object.getString("prepayid");

        String state = object.getString("state");
        // The value of the key package is held in packageValue, since package is a Java keyword.
        String packageValue = object.getString("package");
        // The argument order differs from the read order: state comes first, then sign, timestamp,
        // partnerid, noncestr, prepayid and package.
        listener.onExtraDetailsLoaded(state, sign, timestamp, patnerId, nonceStr, prepayId, packageValue);
    }
}
