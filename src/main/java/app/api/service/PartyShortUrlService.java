/*
 * Asks API method "207" for a party short URL and returns the partyShortUrl field of the reply,
 * parsed with fastjson, to the callback.
 */
package app.api.service;

import app.api.service.result.entity.BaseEntity;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.HashMap;

public class PartyShortUrlService extends ApiRequest<String> {
    private ResultCallbackAdapter<String> callback;

    public PartyShortUrlService() {
        setUrlMethod("207");
    }

    public void queryShortUrl(String infoId36, String sourceUrl, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }

        paramsMap = new HashMap<>();
        // infoId36 is passed through HudongbaUtils.encodeBase36 before sending. infoUrl is added
        // only when sourceUrl is not blank; otherwise the key is left out entirely.
        paramsMap.put("infoId36", HudongbaUtils.encodeBase36(infoId36));
        if (HudongbaUtils.isNotBlank(sourceUrl)) {
            paramsMap.put("infoUrl", sourceUrl);
        }
        getSysMap("2");

        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity serviceResult) throws JSONException {
        // A malformed body raises fastjson's JSONException, the type this override declares. A
        // reply without partyShortUrl hands null to onComplete.
        JSONObject jsonObject = JSON.parseObject(serviceResult.result);
        callback.onComplete(jsonObject.getString("partyShortUrl"));
    }
}
