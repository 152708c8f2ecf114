/*
 * Checks the address typed into the invoice email dialog. A valid address submits the current
 * invoice to it and closes the dialog; otherwise an error message replaces the hint and the dialog
 * stays open.
 */
package com.belnevex.hudongba.activity.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevex.hudongba.utils.HudongbaUtils;

class EmailConfirmClickListener implements View.OnClickListener {
    final MyInvoiceActivity activity;
    final EditText emailInput;
    final TextView errorView;
    final TextView hintView;

    EmailConfirmClickListener(MyInvoiceActivity activity, EditText emailInput, TextView errorView, TextView hintView) {
        this.activity = activity;
        this.emailInput = emailInput;
        this.errorView = errorView;
        this.hintView = hintView;
    }

    @Override
    public void onClick(View v) {
        String email = this.emailInput.getText().toString().trim();
        // The blank check comes first, so empty input gets "邮箱不能为空" rather than the format error.
        if (!HudongbaUtils.isNotBlank(email)) {
            this.errorView.setText("邮箱不能为空");
            this.errorView.setVisibility(View.VISIBLE);
            this.hintView.setVisibility(View.GONE);
            return;
        }
        if (!HudongbaUtils.isValidEmail(email)) {
            this.errorView.setText("请填写正确邮箱");
            this.errorView.setVisibility(View.VISIBLE);
            this.hintView.setVisibility(View.GONE);
            return;
        }
        // invoiceId is read from the activity at click time. The dialog closes only after the
        // submit call returns.
        this.activity.submitInvoice(this.activity.invoiceId, email);
        this.activity.emailDialog.dismiss();
    }
}
