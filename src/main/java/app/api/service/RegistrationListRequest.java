/*
 * Requests a page of coupon batches in state "4" published by the current user, and delivers them
 * as RegistrationListEntity items together with a has-next-page flag. The user id comes from
 * AppConfig and is encoded to base 36 before sending. parseSuccessData reads couponBatchList and
 * hasNextPage from the result object and passes both to the two-argument onComplete.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.RegistrationListEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationListRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<RegistrationListEntity> listener;

    public RegistrationListRequest() {
        this.setUrlMethod("1503");
    }

    public void requestRegistrationList(String pageNum, String pageSize,
                                        ResultCallbackAdapter<RegistrationListEntity> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("pageNum", pageNum);
        // state is fixed at "4" on every call.
        paramsMap.put("state", "4");
        paramsMap.put("pageSize", pageSize);
        // The user id is read at call time, so the request uses whatever AppConfig holds at that
        // moment.
        paramsMap.put("publishUserId", HudongbaUtils.encodeBase36(AppConfig.getUserId()));

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        JSONObject json = new JSONObject(baseEntity.result);
        // optString yields "" when the key is absent, so a missing flag reaches the listener as an
        // empty string instead of throwing.
        String hasNextPage = json.optString("hasNextPage");
        // Each couponBatchList element binds to one RegistrationListEntity by field name.
        List<RegistrationListEntity> registrationEntity = JSON.parseArray(getString(json, "couponBatchList"), RegistrationListEntity.class);
        listener.onComplete(registrationEntity, hasNextPage);
    }

}
