/*
 * Callback for a request that closes sign-up on a post. Its flow matches the opening callback:
 * loading dialog while connecting, dismissal on every outcome, and error or retry-later dialogs on
 * failure. Success shows "报名已关闭" and reloads the first page of posts.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import app.api.service.callback.OperationListener;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultOperationEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;

class SignupStatusCallback implements OperationListener {
    final MarketingManageFragment fragment;

    SignupStatusCallback(MarketingManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOperationDone(ResultOperationEntity rme) {
        fragment.dismissLoadingDialog();
        // The result's serverTime is stored in AppConfig.userRedCount before the notice is shown.
        AppConfig.userRedCount = rme.serverTime;
        DialogUtils.showInvoiceSubmitFailed(fragment.getActivity(), "报名已关闭", R.drawable.icon_submit_success);
        // pageIndex is not reset here either.
        fragment.loadPosts(1);
    }

    @Override
    public void onBeginConnect() {
        fragment.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        fragment.dismissLoadingDialog();
        fragment.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String string) {
        fragment.dismissLoadingDialog();
        fragment.showHintDialog(R.string.send_error_later);
    }
}
