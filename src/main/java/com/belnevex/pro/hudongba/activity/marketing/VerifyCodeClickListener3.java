/*
 * On click, submits the trimmed code from the given EditText through submitSmsCode. When the code
 * is blank, it shows the enter-code message in smsErrorView instead. smsVerified is set on both
 * paths.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;
import android.widget.EditText;

import com.belnevex.hudongba.utils.HudongbaUtils;

class VerifyCodeClickListener3 implements View.OnClickListener {
    final GroupWriteOffDetailActivity activity;
    /**
     * Despite its name, phoneText is the field the SMS code is read from.
     */
    final EditText phoneText;

    VerifyCodeClickListener3(GroupWriteOffDetailActivity activity, EditText mPhoneText) {
        this.activity = activity;
        this.phoneText = mPhoneText;
    }

    @Override
    public void onClick(View v) {
        String errorTip = "请输入短信验证码";
        String inputCode = phoneText.getText().toString().trim();
        if (HudongbaUtils.isNotBlank(inputCode)) {
            activity.smsVerified = false;
            //提交验证码
            activity.submitSmsCode(inputCode);
        } else {
            activity.smsVerified = true;
            activity.smsErrorView.setText(errorTip);
            activity.smsErrorView.setVisibility(View.VISIBLE);
        }
    }
}
