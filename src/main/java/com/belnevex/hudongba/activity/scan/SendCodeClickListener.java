/*
 * Submits the typed SMS code. A trimmed, non-blank code clears scanCheckFlag and goes to
 * submitCode with 0. A blank entry sets the flag and shows the empty-input message in
 * smsCodeErrorView.
 */
package com.belnevex.hudongba.activity.scan;

import android.view.View;
import android.widget.EditText;

import com.belnevex.hudongba.utils.HudongbaUtils;

class SendCodeClickListener implements View.OnClickListener {

    final RegisterMessageActivity activity;
    final EditText codeInput;

    SendCodeClickListener(RegisterMessageActivity act, EditText codeInput) {
        this.activity = act;
        this.codeInput = codeInput;
    }

    @Override
    public void onClick(View v) {
        String checkCode = codeInput.getText().toString().trim();
        if (HudongbaUtils.isNotBlank(checkCode)) {
            // TicketVerifyCallback reads scanCheckFlag to decide whether to write its own text
            // into the error line.
            activity.scanCheckFlag = false;
            activity.submitCode(checkCode, 0);
        } else {
            activity.scanCheckFlag = true;
            activity.smsCodeErrorView.setText("请输入短信验证码");
            activity.smsCodeErrorView.setVisibility(View.VISIBLE);
        }
    }
}
