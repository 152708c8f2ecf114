/*
 * Requests a user prop, optionally by id, and passes the raw result string to the listener.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.alibaba.fastjson.JSONException;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.HashMap;

public class UserPropRequest extends ApiRequest<SearchEntity> {

    private ResultCallbackAdapter<String> listener;

    public UserPropRequest() {
        this.setUrlMethod("12005");
    }

    public void requestUserProp(String userPropId, ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();

        // A blank id is left out, and the post then carries no values of its own.
        if (HudongbaUtils.isNotBlank(userPropId)) {
            paramsMap.put("userPropId", userPropId);
        }

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        // Uses the listener without a check, so a non-null one must be passed to requestUserProp.
        listener.onComplete(baseEntity.result);
    }

}
