/*
 * Handles a request whose success arrives through onJoinOptionsLoaded. That callback ignores the
 * reply's string, share entity and options. It sets joinStatus to "0" and shows a dialog with the
 * success icon. onBeginConnect shows the loading dialog; errors dismiss it and show the error
 * dialog or the send_error_later hint.
 */
package com.belnevex.hudongba.activity.manage.filter;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class ShareOpenCallback implements JoinOptionListener {
    final JoinManageFragment fragment;

    ShareOpenCallback(JoinManageFragment joinManageFragment) {
        this.fragment = joinManageFragment;
    }

    @Override
    public void onBeginConnect() {
        this.fragment.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        this.fragment.dismissLoadingDialog();
        this.fragment.showErrorDialog(resultErrorEntity);
    }

    @Override
    public void onJoinOptionsLoaded(String str, ShareEntity shareEntity, List<JoinOptionEntity> list) {
        this.fragment.dismissLoadingDialog();
        // Only joinStatus is updated here. The list and counts are not reloaded, so they keep
        // their earlier values until the next load.
        this.fragment.joinStatus = "0";
        DialogUtils.showInvoiceSubmitFailed(this.fragment.context, "报名已开启", R.drawable.icon_submit_success);
    }

    @Override
    public void onNetError(String str) {
        this.fragment.dismissLoadingDialog();
        this.fragment.showHintDialog(R.string.send_error_later);
    }
}
