/*
 * Submit button of the SMS dialog. It trims the typed code and, if any text remains, verifies it
 * through the activity; otherwise it shows the empty-code error.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;
import android.widget.EditText;

import com.belnevex.hudongba.utils.HudongbaUtils;

class SignUpDetailVerifyClickListener implements View.OnClickListener {
    final EditText verifyTextView;
    final SignUpDetailActivity activity;

    SignUpDetailVerifyClickListener(SignUpDetailActivity owner, EditText verifyTextView) {
        this.activity = owner;
        this.verifyTextView = verifyTextView;
    }

    @Override
    public void onClick(View v) {
        String smsCode = verifyTextView.getText().toString().trim();

        // 此处必须去掉空格，这个字符串才有效
        if (HudongbaUtils.isNotBlank(smsCode)) {

            // verifyFlag is set to false before verifySmsCode runs and to true on the empty-input
            // path; this listener only writes the flag.
            activity.verifyFlag = false;

            // 校验短信验证码
            activity.verifySmsCode(smsCode);
        } else {
            activity.verifyFlag = true;

            // 验证码为空，显示错误提示
            activity.smsCodeErrorView.setText("请输入短信验证码");
            activity.smsCodeErrorView.setVisibility(View.VISIBLE);
        }
    }
}
