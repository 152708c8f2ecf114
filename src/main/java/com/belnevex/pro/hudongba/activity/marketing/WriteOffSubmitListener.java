/*
 * Submit button for the SMS code. A trimmed, non-blank input goes to verifySmsCode; a blank one
 * shows a prompt in smsErrorText, and isVerifying is set accordingly in each case.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;
import android.widget.EditText;

import com.belnevex.hudongba.utils.CommonUtils;

class WriteOffSubmitListener implements View.OnClickListener {
    final WriteOffDetailActivity activity;
    final EditText inputText;

    WriteOffSubmitListener(WriteOffDetailActivity activity, EditText inputText) {
        this.activity = activity;
        this.inputText = inputText;
    }

    @Override
    public void onClick(View v) {
        // Trimming means input of only spaces counts as blank.
        String code = inputText.getText().toString().trim();
        if (CommonUtils.isNotBlank(code)) {
            activity.isVerifying = false;
            activity.verifySmsCode(code);
        } else {
            activity.isVerifying = true;
            activity.smsErrorText.setText("请输入短信验证码");
            activity.smsErrorText.setVisibility(View.VISIBLE);
        }
    }
}
