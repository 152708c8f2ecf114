/*
 * Submit handler for the SMS verify dialog. A non-blank code clears verifying and is submitted. A
 * blank code sets verifying and shows the enter-code error.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;
import android.widget.EditText;

import com.belnevex.hudongba.utils.HudongbaUtils;

class VerifyCodeClickListener implements View.OnClickListener {
    final FissionSignUpDetailActivity activity;
    final EditText inputText;

    VerifyCodeClickListener(FissionSignUpDetailActivity activityRef, EditText editText) {
        this.activity = activityRef;
        this.inputText = editText;
    }

    @Override
    public void onClick(View v) {
        // Trimming first means a code made only of spaces counts as blank.
        final String smsCode = this.inputText.getText().toString().trim();
        if (HudongbaUtils.isNotBlank(smsCode)) {
            activity.verifying = false;
            activity.submitVerifyCode(smsCode);
        } else {
            activity.verifying = true;
            activity.smsCodeError.setText("请输入短信验证码");
            activity.smsCodeError.setVisibility(View.VISIBLE);
        }
    }
}
