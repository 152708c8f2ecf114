/*
 * Sends a signed modify_info request with modify_type "refund_state" to change an info item's
 * refund state. It then wraps is_update and web_url from the reply in a ResultModifyRefundEntity
 * for a RefundListener. modifyRefundState stores the listener, installs RefundModifyCallback,
 * signs the parameters into urlParams and posts; createUrlParams returns that map. Connect and
 * error events pass through unchanged. A missing key in the reply becomes a data error via
 * createJSONError.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.RefundListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultModifyRefundEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundStateModifier extends TaskHandler<String> {
    private RefundListener listener;
    private Map<String, String> urlParams;

    public RefundStateModifier() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * content is sent as modify_content. With a null listener no callback is installed and the
     * reply goes unreported, unless an earlier callback remains, which reports to the earlier
     * listener.
     */
    public void modifyRefundState(String uid, String infoId, String infoType, String content,
                                  final RefundListener listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new RefundModifyCallback());
        }
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("uid", uid);
        paramMap.put("info_id", infoId);
        paramMap.put("info_type", infoType);
        paramMap.put("modify_type", "refund_state");
        paramMap.put("modify_content", content);
        // Uses the general modify_info method, where modify_type selects what is changed.
        urlParams = ApiConfig.signParams("api.open.managerinfo.modify_info", paramMap, "2", AppConfig.privateSecret);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    /**
     * Both is_update and web_url must be present; getString throws on a missing key before any
     * listener call, and onComplete then reports a data error.
     */
    public void parseRefundResult(BaseEntity entity) throws JSONException {
        JSONObject obj = new JSONObject(entity.result);
        ResultModifyRefundEntity resultModifyRefundEntity = new ResultModifyRefundEntity();
        resultModifyRefundEntity.is_update = obj.getString("is_update");
        resultModifyRefundEntity.web_url = obj.getString("web_url");
        resultModifyRefundEntity.describe = obj.getString("web_url");
        listener.onRefundModified(resultModifyRefundEntity);
    }

    private class RefundModifyCallback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
        }

        @Override
        public void onNetError(String error) {
            listener.onNetError(error);
        }

        @Override
        public void onDataError(ResultErrorEntity error) {
            listener.onDataError(error);
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                parseRefundResult(result);
            } catch (JSONException e) {
                listener.onDataError(createJSONError(e));
            }
        }
    }
}
