/*
 * Changes an option on an info item through the signed modify_info_option API and reports the
 * outcome to a ResultListener. The option is either its pay item or another option such as a tag
 * or form entry. Both entry points store the listener, install OptionModifyCallback, record
 * modifyType, sign the parameters into urlParams and post. modifyType is kept in a field so
 * parseModifyResult can choose how to read the reply. A second call before the first completes
 * overwrites both the field and the listener. JSON parse failures reach the listener as data
 * errors.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultListener;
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

public class InfoOptionModifier extends TaskHandler<String> {

    private ResultListener listener;
    private Map<String, String> urlParams;
    /**
     * Shared between a request and its reply parsing; the value "pay_item" selects the pay-item
     * branch in parseModifyResult.
     */
    private String modifyType;

    public InfoOptionModifier() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * Sets modifyType to "pay_item" and sends partyType and pay_item alongside the caller-supplied
     * uid.
     */
    public void modifyPayItem(String uid, String infoId, String infoType, String partyType, String payItem,
                              final ResultListener listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new OptionModifyCallback());
        }
        modifyType = "pay_item";
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("uid", uid);
        paramMap.put("info_id", infoId);
        paramMap.put("info_type", infoType);
        paramMap.put("partyType", partyType);
        paramMap.put("modify_type", modifyType);
        paramMap.put("pay_item", payItem);
        urlParams = ApiConfig.signParams("api.open.managerinfo.modify_info_option", paramMap, "2", AppConfig.privateSecret);
        doPost();
    }

    /**
     * Takes the uid from AppConfig.getUserId rather than from the caller. optionId is sent as
     * tagId when modifyType is "tag" and as infoFormsId for any other type.
     */
    public void modifyOption(String infoId, String infoType, String modifyType, String optionId,
                             final ResultListener listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new OptionModifyCallback());
        }
        this.modifyType = modifyType;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("uid", AppConfig.getUserId());
        paramMap.put("info_id", infoId);
        paramMap.put("info_type", infoType);
        paramMap.put("modify_type", modifyType);
        if ("tag".equals(modifyType)) {
            paramMap.put("tagId", optionId);
        } else {
            paramMap.put("infoFormsId", optionId);
        }
        urlParams = ApiConfig.signParams("api.open.managerinfo.modify_info_option", paramMap, "2", AppConfig.privateSecret);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    /**
     * Pay-item branch: operate defaults to "0" when absent and errorDescribe to empty. Operate "1"
     * reports error_pay_items with the server's description; any other value reports pay_item with
     * an empty description. E.g. {"operate":"1","errorDescribe":"x"} gives onResultLoaded("1",
     * "x", error items, item price).
     */
    public void parseModifyResult(BaseEntity entity) throws JSONException {
        JSONObject obj = new JSONObject(entity.result);
        if (modifyType.equals("pay_item")) {
            String errorCode = "0";
            String errorDes = "";
            if (obj.has("operate")) {
                errorCode = obj.getString("operate");
            }
            if (obj.has("errorDescribe")) {
                errorDes = obj.getString("errorDescribe");
            }
            if (errorCode.equals("1")) {
                String pay_items = getString(obj, "error_pay_items");
                String item_price = getString(obj, "item_price");
                listener.onResultLoaded(errorCode, errorDes, pay_items, item_price);
            } else {
                String pay_items = getString(obj, "pay_item");
                String item_price = getString(obj, "item_price");
                listener.onResultLoaded(errorCode, "", pay_items, item_price);
            }
        } else {
            // For other types, is_update "1" is success. Any other value comes back as a data error.
            String result = getString(obj, "is_update");
            if (result.equals("1")) {
                listener.onResultLoaded(result, "", "", "");
            } else {
                // The raw reply body is passed along with a fixed failure message as the error
                // data.
                listener.onDataError(createErrorData(entity.result, "修改失败，请稍候重试"));
            }
        }
    }

    private class OptionModifyCallback implements TransListeners.TransListener<String> {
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
                parseModifyResult(result);
            } catch (JSONException e) {
                listener.onDataError(createJSONError(e));
            }
        }
    }
}
