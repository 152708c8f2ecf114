/*
 * Asks path 2101 for the activities created by one user and returns the raw response string. The
 * caller passes a plain user id. It is encoded with HudongbaUtils.encodeBase36 before being sent
 * as publishUserId36.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import app.api.service.callback.ResultCallbackAdapter;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;

public class UserPartyRequest extends SignedRequest<SearchEntity> {
    public UserPartyRequest(){
        setPath("2101");
    }
    private ResultCallbackAdapter<String> callback;

    /**
     * 用户创建的活动列表
     *
     * @param publishUserId 用户id，转36进制
     * @param callback 回调
     */
    public void queryUserParties(String publishUserId, ResultCallbackAdapter<String> callback) {

        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }

        params = new HashMap<>();
        // Encoding happens here, so a caller passing an id that is already encoded would have it
        // encoded twice.
        params.put("publishUserId36", HudongbaUtils.encodeBase36(publishUserId));

        // Logs the encoded parameter under the TabMeActivity tag.
        LogUtils.log("TabMeActivity", params.toString());

        buildParams();
        doPost();
    }

    @Override public void handleEntity(BaseEntity entity) throws JSONException {
        callback.onComplete(entity.result);
    }

}
