/*
 * Follows an operation request that closes sign-up for a party. The loading dialog appears when
 * the connection begins and is dismissed on every outcome. Errors show either the retry-later hint
 * or the server's error. Success shows a sign-up-closed dialog and reloads page 1 of the party
 * list with the current statusFilter.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import app.api.service.callback.OperationListener;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultOperationEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;

class SignUpCallback implements OperationListener {
    final MarketingAllPartyFragment fragment;

    SignUpCallback(MarketingAllPartyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNetError(String message) {
        fragment.dismissLoadingDialog();
        fragment.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        fragment.dismissLoadingDialog();
        fragment.showErrorDialog(errorEntity);
    }

    @Override
    public void onOperationDone(ResultOperationEntity operationEntity) {
        fragment.dismissLoadingDialog();
        // The response's serverTime is copied into AppConfig.userRedCount before the dialog
        // appears.
        AppConfig.userRedCount = operationEntity.serverTime;
        DialogUtils.showInvoiceSubmitFailed(fragment.getActivity(), "报名已关闭", R.drawable.icon_submit_success);
        fragment.loadPartyList(fragment.statusFilter, 1);
    }

    @Override
    public void onBeginConnect() {
        fragment.showLoadingDialog(false);
    }
}
