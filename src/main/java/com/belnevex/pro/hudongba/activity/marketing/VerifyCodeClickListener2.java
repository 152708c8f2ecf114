/*
 * Submit button handler for the SMS code input. A non-blank code is sent to verifySmsCode, and a
 * blank one shows an error prompt under the input instead.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;
import android.widget.EditText;

import com.belnevex.hudongba.utils.HudongbaUtils;

class VerifyCodeClickListener2 implements View.OnClickListener {
    final GroupBookDetailActivity activity;
    final EditText inputEdit;

    VerifyCodeClickListener2(GroupBookDetailActivity groupBookDetailActivity, EditText editText) {
        activity = groupBookDetailActivity;
        inputEdit = editText;
    }

    @Override
    public void onClick(View view) {
        // Trimming means input made only of spaces counts as blank.
        String code2 = inputEdit.getText().toString().trim();
        if (HudongbaUtils.isNotBlank(code2)) {
            activity.smsVerified = false;
            activity.verifySmsCode(code2);
        } else {
            activity.smsVerified = true;
            activity.smsCodeErrorView.setText("请输入短信验证码");
            activity.smsCodeErrorView.setVisibility(View.VISIBLE);
        }
    }
}
