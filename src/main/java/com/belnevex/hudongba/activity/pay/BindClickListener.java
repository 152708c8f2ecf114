/*
 * Dispatches binding-dialog clicks by view id. The confirm button passes the trimmed Alipay user
 * name and account to setBankCardAccount when the account is non-blank, and otherwise shows a
 * hint. This path does not dismiss bindDialog. The cancel button only hides the keyboard for
 * withdrawEdit.
 */
package com.belnevex.hudongba.activity.pay;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * Click listener for account binding.
 * Description: 绑定点击事件
 */

class BindClickListener implements View.OnClickListener {
    final AccountBalanceActivity activity;

    BindClickListener(AccountBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through without any action.
        switch (v.getId()) {
            // 保存
            case R.id.bind_sure:
                String alipayNumber = activity.bindAlipayEdit.getText().toString().trim();
                if (HudongbaUtils.isNotBlank(alipayNumber)) {
                    activity.setBankCardAccount(activity.alipayUserNameText.getText().toString().trim(),
                            alipayNumber);
                } else {
                    activity.showHintMessage("请输入支付宝账号");
                }
                break;
            case R.id.cancel:
                activity.hideKeyboard(activity, activity.withdrawEdit);
                break;
        }
    }
}
