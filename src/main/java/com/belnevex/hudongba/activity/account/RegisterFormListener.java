/*
 * Connects PhoneVerifyHelper's form events to RegisterActivity. Submitting a phone and code calls
 * registerAccount, and asking for a code sends one through BindCodeService with a
 * SendCodeCallback. Both events return early when isFastClick reports a rapid repeat, and each
 * logs a statistics event first.
 */
package com.belnevex.hudongba.activity.account;

import app.api.service.BindCodeService;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;

class RegisterFormListener implements PhoneVerifyHelper.PhoneVerifyListener {
    final RegisterActivity activity;

    RegisterFormListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmitVerify(String phone, String verifyCode) {
        if (HudongbaUtils.isFastClick()) {
            return;
        }
        StatisticsUtils.onEvent("register_next");
        activity.registerAccount(phone, verifyCode);
    }

    @Override
    public void onGetVerifyCode(String phone) {
        if (HudongbaUtils.isFastClick()) {
            return;
        }
        StatisticsUtils.onEvent("register_verification_code");
        // The callback is given this listener so it can reach the activity and its registerHelper.
        new BindCodeService().sendBindCode("0", "", phone, new SendCodeCallback(this));
    }
}
