/*
 * Confirms the Alipay binding dialog. A non-blank account number closes bindDialog and passes the
 * trimmed user name and number to setBankCardAccount. A blank number keeps the dialog open and
 * shows a hint.
 */
package com.belnevex.hudongba.activity.pay;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * Click listener for bind Alipay dialog.
 * Description: 绑定支付宝的处理事件。
 */
class BindAlipayClickListener implements View.OnClickListener {
    final AccountBalanceActivity activity;

    BindAlipayClickListener(AccountBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Trimming means input made only of spaces counts as blank.
        String alipayNumber = activity.bindAlipayEdit.getText().toString().trim();
        if (HudongbaUtils.isNotBlank(alipayNumber)) {
            activity.bindDialog.dismiss();
            activity.setBankCardAccount(activity.alipayUserNameText.getText().toString().trim(),
                    alipayNumber);
        } else {
            activity.showHintMessage("请输入支付宝账号");
        }
    }
}
