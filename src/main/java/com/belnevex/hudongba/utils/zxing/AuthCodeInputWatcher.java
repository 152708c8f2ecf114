/*
 * Keeps the ticket code field's controls in step with its text. Any change shows the clear icon,
 * and a non-blank code enables and restyles the confirm button. A 14-character text closes the
 * keyboard, and an empty text hides the clear icon again. It reads the field through the
 * activity's package-visible references rather than the callback arguments.
 */
package com.belnevex.hudongba.utils.zxing;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StringHelper;

class AuthCodeInputWatcher implements TextWatcher {

    final CheckTicketNewActivity activity;

    AuthCodeInputWatcher(CheckTicketNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * 输入之中改变
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        activity.clearTextView.setVisibility(View.VISIBLE);
    }

    /**
     * 输入完成
     */
    @Override
    public void afterTextChanged(Editable s) {
        String authCodeString = activity.authCodeInput.getText().toString();
        if (!StringHelper.isBlankOrNull(authCodeString))
        {
            activity.confirmButton.setClickable(true);
            activity.confirmButton
                    .setBackgroundResource(R.drawable.btn_blue_auth_code_selector);
            // The listener is set again on every non-blank change, and the activity's onClick then
            // submits the trimmed code.
            activity.confirmButton.setOnClickListener(activity);
        } else {
            // 识别码为空时不可点击颜色变淡
            activity.confirmButton.setClickable(false);
            activity.confirmButton
                    .setBackgroundResource(R.drawable.bg_transparent_btn_normal_auth_code);
        }
        // 输入满14位时收起软键盘
        if (s.toString().length() == 14) {
            // With the spacing watcher's groups of four, 14 characters are 12 digits, such as
            // "1234 5678 9012".
            DialogUtils.hideSoftInputs(activity, false,
                    new EditText[] { activity.authCodeInput });
        }
        // 当无内容时清空框不可见
        if (activity.authCodeInput.getText().toString().equals("")) {
            activity.clearTextView.setVisibility(View.GONE);
        }
    }
}
