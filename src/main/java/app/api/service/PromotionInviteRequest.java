/*
 * Posts a promotion id36 and an invitation value to path 2557 and passes the raw response string
 * to a ResultCallbackAdapter.
 */
package app.api.service;

import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import app.api.service.callback.ResultCallbackAdapter;

import java.util.HashMap;

import org.json.JSONException;

/**
 * [推广员邀请接口]<br/>
 */
public class PromotionInviteRequest extends BaseRequest {

    private ResultCallbackAdapter<String> inviteCallback;

    public PromotionInviteRequest() {

        setPath("2557");
    }

    public void requestPromotionInvite(String id36,  String mobile, ResultCallbackAdapter<String> callback) {

        if (callback != null) {
            this.inviteCallback = callback;
            setListener(callback);
        }

        params = new HashMap<>();
        params.put("promotionId36", id36);
        // The mobile argument is sent under the invitationId key.
        params.put("invitationId", mobile);

        // buildParams runs only after both keys are in the map, and then the request posts with
        // headers.
        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {

        inviteCallback.onComplete(entity.result);
    }


}
