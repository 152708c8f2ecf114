/*
 * Receives the Weibo OAuth result for BaseLoginActivity. It reads uid, access_token and expires_in
 * from the bundle and builds an Oauth2AccessToken. Only if that session is valid does it save the
 * token, store access_token in wechatOpenId and uid in wechatAccessToken, and send message 10012.
 * A cancel broadcasts "close.action", and Weibo exceptions are ignored.
 */
package com.belnevex.hudongba.activity.account;

import android.content.Intent;
import android.os.Bundle;

import com.belnevex.hudongba.utils.WeiboAuthUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthCallback implements WeiboAuthListener {
    final BaseLoginActivity activity;

    WeiboAuthCallback(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle bundle) {
        String openId = bundle.getString("uid");
        String accessToken = bundle.getString("access_token");
        String mExpiresIn = bundle.getString("expires_in");
        Oauth2AccessToken mAccessToken = new Oauth2AccessToken(accessToken, mExpiresIn);
        // An invalid session ends here: nothing is stored and no message is sent.
        if (mAccessToken.isSessionValid()) {
            WeiboAuthUtils.saveAccessToken(activity, mAccessToken);
            activity.wechatOpenId = accessToken;
            activity.wechatAccessToken = openId;
            activity.messageHandler.sendEmptyMessage(10012);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
    }

    @Override
    public void onCancel() {
        // Sent from the activity so that any receiver registered for "close.action" learns of the
        // cancel.
        Intent intent = new Intent("close.action");
        activity.sendBroadcast(intent);
    }
}
