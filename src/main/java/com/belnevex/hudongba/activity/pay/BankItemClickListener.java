/*
 * Handles taps in the bank list. It chooses the binding screen by the tapped bank's name and opens
 * it with the account info and bank name as extras.
 */
package com.belnevex.hudongba.activity.pay;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.api.service.result.entity.SelectBankEntity;

import com.belnevex.hudongba.activity.account.AuthBindAlipayActivity;

class BankItemClickListener implements AdapterView.OnItemClickListener {
    final SelectBankListActivity activity;

    BankItemClickListener(final SelectBankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Assumes each adapter item is a SelectBankEntity with a non-null name.
        SelectBankEntity bankEntity = (SelectBankEntity) adapterView.getItemAtPosition(position);
        Intent intent = new Intent();
        // Any name containing "支付宝" (Alipay) opens the Alipay binding screen; every other bank
        // opens card binding.
        if (bankEntity.name.contains("支付宝")) {
            intent.setClass(this.activity, AuthBindAlipayActivity.class);
        } else {
            intent.setClass(this.activity, BindCardActivtiy.class);
        }
        // accountInfo is forwarded unchanged from the list screen.
        intent.putExtra("accountInfo", this.activity.accountInfo);
        intent.putExtra("bankName", bankEntity.name);
        this.activity.startActivity(intent);
    }
}
