/*
 * Forwards the phone-recovery form's events to FindPswPhoneFragment. A code request goes to
 * sendSmsCode, and a submitted phone and code go to sendPhoneVerify; each is first logged as a
 * statistics event.
 */
package com.belnevex.hudongba.activity.account.login;

import com.belnevex.hudongba.activity.account.PhoneVerifyHelper;
import com.belnevex.hudongba.utils.StatisticsUtils;

class PhoneFindPswListener implements PhoneVerifyHelper.PhoneVerifyListener {

    final FindPswPhoneFragment fragment;

    PhoneFindPswListener(FindPswPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGetVerifyCode(String phone) {
        StatisticsUtils.onEvent("forgetPwd_verification_code");
        fragment.sendSmsCode(phone);
    }

    @Override
    public void onSubmitVerify(String phone, String code) {
        StatisticsUtils.onEvent("forgetPwd_next_phone");
        fragment.sendPhoneVerify(phone, code);
    }
}
