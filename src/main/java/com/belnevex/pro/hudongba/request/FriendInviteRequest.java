/*
 * Posts an invitation with headers, carrying the sending user's id and a mobile number, and passes
 * the server's raw result string to the stored callback if one is set.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;

import app.api.service.callback.ResultCallbackAdapter;

import java.util.HashMap;

import org.json.JSONException;

import com.belnevex.pro.hudongba.base.BaseRequest;

public class FriendInviteRequest extends BaseRequest {
    private ResultCallbackAdapter<String> callback;

    public FriendInviteRequest() {
        setPath("2131");
    }

    public void sendInvite(String userId,String mobile ) {
        if(callback!=null){
            this.callback=callback;
            setListener(callback);
        }

        params = new HashMap<>();
        params.put("fromUserId36",userId);
        params.put("", mobile);

        buildParams();
        doPostWithHeaders();
    }
    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        // The null check lets a reply complete without any listener, and the result is passed on
        // unparsed.
        if(callback!=null) callback.onComplete(entity.result);
    }
}
