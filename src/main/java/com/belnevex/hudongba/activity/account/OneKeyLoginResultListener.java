/*
 * Receives the Shanyan one-key login result for LoginByWechatActivity. It logs the code and
 * result, passes the token on to loginByToken when the result succeeds, and finishes the activity
 * otherwise.
 */
package com.belnevex.hudongba.activity.account;

import org.json.JSONException;
import org.json.JSONObject;

import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.belnevex.hudongba.utils.LogUtils;

/**
 * 一键登录获取到token
 */
class OneKeyLoginResultListener implements OneKeyLoginListener {
    final LoginByWechatActivity activity;

    OneKeyLoginResultListener(LoginByWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getOneKeyLoginStatus(int i, String s) {
        LogUtils.log("OneKeyLogin","code:"+i+",result:"+s);
        // Code 1000 is the success path. The result string is parsed as JSON and its "token" field
        // is handed to loginByToken.
        if (1000 == i) {
            try {
                JSONObject obj =  new JSONObject(s);
                String token = obj.optString("token");
                activity.loginByToken(token);
            } catch (JSONException e) {
                // Unparseable JSON is only printed; the activity neither logs in nor finishes.
                e.printStackTrace();
            }
        } else {
            // 授权返回失败的回调
            activity.finish();
        }
    }
}
