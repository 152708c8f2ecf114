/*
 * Handles the request that reopens signup on the channel activity. Loading shows at connect and
 * closes on every outcome. Success sets joinOpenState to "0" and shows a success dialog, ignoring
 * the loaded options and layout. Data errors and network errors show an error dialog and a hint
 * dialog.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class OpenSignupCallback implements JoinOptionListener {
    final ChannelManageListActivity activity;

    OpenSignupCallback(ChannelManageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onJoinOptionsLoaded(String joinLayout, ShareEntity shareEntity, List<JoinOptionEntity> list) {
        activity.dismissLoadingDialog();
        // joinOpenState changes only on success, so a failed request leaves the earlier value in
        // place.
        activity.joinOpenState = "0";
        DialogUtils.showInvoiceSubmitFailed(activity, "报名已开启", R.drawable.icon_submit_success);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(error);
    }

    @Override
    public void onNetError(String msg) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }
}
