/*
 * Switches the Alipay binding form between a company account and a personal account when one of
 * two buttons is clicked. The clicked button sets the name label from the matching constructor
 * string. It also prefills the account field from accountBank, using cardNumberFullCompany for
 * company and cardNumberFull for personal. When that stored number is blank or null, the field is
 * cleared and a hint is shown instead.
 */
package com.belnevex.hudongba.activity.account;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.ViewClickCallback;

class AlipayAccountChooseListener implements ViewClickCallback {
    final AuthBindAlipayActivity activity;
    final String personalLabel;
    final String companyLabel;

    AlipayAccountChooseListener(AuthBindAlipayActivity activity, String personalLabel, String companyLabel) {
        this.activity = activity;
        this.personalLabel = personalLabel;
        this.companyLabel = companyLabel;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This id selects the company account, with the label from companyLabel and the number
            // from cardNumberFullCompany.
            case R.id.btn_no_foucus:
                activity.nameText.setText(companyLabel);
                if (!StringHelper.isBlankOrNull(activity.accountBank.cardNumberFullCompany)) {
                    activity.accountEdit.setText(activity.accountBank.cardNumberFullCompany);
                } else {
                    // Clearing the text stops a number left over from the other account type from
                    // staying in the field.
                    activity.accountEdit.setText("");
                    activity.accountEdit.setHint("公司支付宝账户");
                }
                break;
            case R.id.btn_share_friend:
                activity.nameText.setText(personalLabel);
                if (!StringHelper.isBlankOrNull(activity.accountBank.cardNumberFull)) {
                    activity.accountEdit.setText(activity.accountBank.cardNumberFull);
                } else {
                    activity.accountEdit.setText("");
                    activity.accountEdit.setHint("支付宝账户");
                }
                // Clicks on any other view id fall through and change nothing.
                break;
        }

    }
}
