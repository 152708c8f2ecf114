/*
 * Receives QQ user info as JSON through ShareListener. When "ret" is 0 it copies nickname, gender
 * and figureurl_qq_2 into the activity's qqOpenId, qqExpiresIn and qqAppId fields. Message 10011
 * then goes to the activity's handler in every case.
 */
package com.belnevex.hudongba.activity.account;

import android.content.Context;

import com.belnevex.hudongba.utils.share.ShareListener;

import org.json.JSONObject;

class QqUserInfoCallback extends ShareListener {
    final BaseLoginActivity activity;

    QqUserInfoCallback(BaseLoginActivity activity, Context context, String payUrl) {
        super(context, payUrl);
        this.activity = activity;
    }

    @Override
    protected void onData(JSONObject response) {
        // The base handling runs before the fields are read.
        super.onData(response);
        try {
            if (response.getInt("ret") == 0) {
                String nickname = response.getString("nickname");
                String gender = response.getString("gender");
                String figureurlQq2 = response.getString("figureurl_qq_2");
                activity.qqOpenId = nickname;
                activity.qqExpiresIn = gender;
                activity.qqAppId = figureurlQq2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent outside the try, so the handler is notified even when parsing failed or ret was
        // non-zero.
        activity.messageHandler.sendEmptyMessage(10011);
    }

}
