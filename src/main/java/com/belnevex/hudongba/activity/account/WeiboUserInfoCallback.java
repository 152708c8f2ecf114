/*
 * Parses a Weibo user-info reply into the login activity's weibo fields, then posts message 10013
 * to its messageHandler. onStart and onError do nothing, and an empty or null body is ignored.
 */
package com.belnevex.hudongba.activity.account;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.lzy.okgo.model.Response;

import app.api.service.request.HttpRequests;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboUserInfoCallback implements HttpRequests.ResponseListener<String> {
    final BaseLoginActivity activity;

    WeiboUserInfoCallback(BaseLoginActivity activity) {
        this.activity = activity;
    }

    public void onStart() {
    }

    public void onSuccess(Response<String> response) {
        String result = response.body();
        if (!HudongbaUtils.isNullOrEmpty(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                // getString throws JSONException for any missing key, so one absent field skips
                // every assignment and the 10013 message; the error is only printed.
                String token = obj.getString("id");
                String nickName = obj.getString("screen_name");
                String UID = obj.getString("name");
                String gender = obj.getString("province");
                String province = obj.getString("city");
                String city = obj.getString("location");
                String photo = obj.getString("avatar_large");
                String country = obj.getString("gender");

                activity.weiboAccessToken = token;
                // weiboUid takes screen_name unless that value is exactly empty, in which case it
                // falls back to the name field.
                activity.weiboUid = "".equals(nickName) ? UID : nickName;
                activity.weiboScreenName = country;
                activity.weiboAvatarUrl = photo;
                activity.weiboGender = gender;
                activity.weiboLocation = province;
                activity.weiboDescription = city;

                // Posted only after every field has been assigned, so the handler sees the
                // complete set.
                activity.messageHandler.sendEmptyMessage(10013);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void onError(Response<String> response) {
    }

}
