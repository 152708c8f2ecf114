/*
 * Handles the fast-login phone form. A submitted phone and code go to the host's loginWechat. A
 * code request sends an SMS through SmsVerifyCodeRequest with a SendCodeCallback, which reaches
 * the fragment through this listener's fragment field.
 */
package com.belnevex.hudongba.activity.account.login;

import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.activity.account.PhoneVerifyHelper;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.pro.hudongba.request.SmsVerifyCodeRequest;

class FastLoginListener implements PhoneVerifyHelper.PhoneVerifyListener {

    final FastLoginFragment fragment;

    FastLoginListener(FastLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubmitVerify(String phone, String code) {
        // The event is logged before the fast-click check, so repeat taps that are rejected are
        // still counted.
        StatisticsUtils.onEvent("login_shortcut");
        if (HudongbaUtils.isFastClick()) {
            return;
        }
        ((LoginByWechatActivity) fragment.activity).loginWechat(phone, code);
    }

    @Override
    public void onGetVerifyCode(String phone) {
        StatisticsUtils.onEvent("register_verification_shortcut_code");
        if (HudongbaUtils.isFastClick()) {
            return;
        }

        //请求发送验证码
        new SmsVerifyCodeRequest().sendVerifyCode(phone, "0", new SendCodeCallback(this));
    }
}
