/*
 * Sends a bulk SMS under method "7029" from the fields of a MassSendSmsEntity and returns the raw
 * result string. The selection and content fields are always put. sendDate, with ":00" appended,
 * and infoList are added only when AppUtils.isNotBlank accepts them. parseSuccessData parses the
 * result once as a JSONObject before handing the untouched string to the listener.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.MassSendSmsEntity;

import com.belnevex.hudongba.utils.AppUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsSendRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<String> listener;

    public SmsSendRequest() {
        setUrlMethod("7029");
    }

    /**
     * @param massSendSmsEntity  发送短信model类
     */
    public void sendSms(MassSendSmsEntity massSendSmsEntity, ResultCallbackAdapter<String> resultCallback) {
        if (resultCallback != null) {
            listener = resultCallback;
            this.setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();

        paramsMap.put("sourceType", massSendSmsEntity.sourceType);
        paramsMap.put("sendType", massSendSmsEntity.sendType);
        paramsMap.put("infoIdStr", massSendSmsEntity.infoIdStr);
        paramsMap.put("smsGroupIdStr", massSendSmsEntity.smsGroupIdStr);
        paramsMap.put("smsContent", massSendSmsEntity.smsContent);

        paramsMap.put("mobiles", massSendSmsEntity.mobiles);
        paramsMap.put("isChisCheckAll", massSendSmsEntity.isChisCheckAll);
        paramsMap.put("mobile", massSendSmsEntity.mobile);
        paramsMap.put("timeId", massSendSmsEntity.timeId);
        paramsMap.put("itemId", massSendSmsEntity.itemId);
        paramsMap.put("state", massSendSmsEntity.state);
        paramsMap.put("searchWord", massSendSmsEntity.searchWord);

        // A blank sendDate leaves the key out entirely.
        if (AppUtils.isNotBlank(massSendSmsEntity.sendDate)) {
            // Appending ":00" adds a seconds part to a time given to the minute, e.g. "14:30" at
            // the end of the value is sent as "14:30:00".
            paramsMap.put("sendDate", massSendSmsEntity.sendDate + ":00");
        }

        if (AppUtils.isNotBlank(massSendSmsEntity.infoListStr)) {
            paramsMap.put("infoList", massSendSmsEntity.infoListStr);
        }

        getSysMap("2");

        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        // 解析一次以校验返回的是合法JSON
        JSONObject jsonObject = new JSONObject(baseEntity.result);
        // Reached only when the result parsed, so a non-JSON body ends in a JSONException instead
        // of a success callback.
        listener.onComplete(baseEntity.result);
    }
}
