/*
 * Receives the JSON reply of a QQ authorization through ShareListener. It stores the openid field
 * in the activity's qqAccessToken, then passes the whole reply to onQqAuthResult.
 */
package com.belnevex.hudongba.activity.account;

import android.content.Context;

import com.belnevex.hudongba.utils.share.ShareListener;

import org.json.JSONObject;

class OpenIdJsonCallback extends ShareListener {
    final BaseLoginActivity activity;

    OpenIdJsonCallback(BaseLoginActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onData(JSONObject response) {
        // optString returns an empty string when openid is missing, so qqAccessToken is never null
        // after this line.
        activity.qqAccessToken = response.optString("openid");
        activity.onQqAuthResult(response);
    }
}
