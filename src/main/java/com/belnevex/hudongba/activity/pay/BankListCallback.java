/*
 * Switches the bank-selection screen among its content, loading and error layouts as the bank-list
 * request progresses, and puts the loaded banks into the activity's list behind its adapter.
 */
package com.belnevex.hudongba.activity.pay;

import android.view.View;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.SelectBankEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

/**
 * Fully qualified because this class shares its simple name with the API interface it implements.
 */
class BankListCallback implements app.api.service.callback.BankListCallback {
    final SelectBankListActivity activity;

    BankListCallback(SelectBankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetError(String netErrorMsg) {
        this.activity.contentLayout.setVisibility(View.GONE);
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.netErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        // Data errors show the same error layout as network errors, plus a dialog with the
        // server's error.
        this.activity.contentLayout.setVisibility(View.GONE);
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.netErrorLayout.setVisibility(View.VISIBLE);
        DialogUtils.showErrorHintNew(this.activity, error, "我知道了");
    }

    @Override
    public void onBankList(List<SelectBankEntity> bankList) {
        this.activity.contentLayout.setVisibility(View.VISIBLE);
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.netErrorLayout.setVisibility(View.GONE);
        // addAll appends without clearing, so a second successful load would list each bank twice.
        this.activity.bankList.addAll(bankList);
        // The adapter redraws only after this notify, because the list was changed directly.
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onComplete() {
        // Each onComplete call leaves only the loading layout visible, whatever was shown before.
        this.activity.contentLayout.setVisibility(View.GONE);
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        this.activity.netErrorLayout.setVisibility(View.GONE);
    }
}
