/*
 * Handles the server reply for binding or unbinding a QQ group. The bindFlag chosen at
 * construction picks the path: "1" means bind, any other value means unbind. A successful unbind
 * also broadcasts the change and closes the page.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.Intent;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.List;

class BindQQGroupCallback implements JoinOptionListener {
    final BoundQQGroupActivity activity;
    final String bindFlag;

    /**
     * bindFlag is fixed per request, so one instance serves only one bind or unbind call.
     */
    BindQQGroupCallback(BoundQQGroupActivity activity, String bindFlag) {
        this.activity = activity;
        this.bindFlag = bindFlag;
    }

    @Override
    public void onBeginConnect() {
        this.activity.showLoadingDialog(false);
    }

    @Override
    public void onJoinOptionsLoaded(String resultState, ShareEntity shareEntityList, List<JoinOptionEntity> userInfoList) {
        // The loading dialog is closed first on every loaded result, whatever the state.
        this.activity.dismissLoadingDialog();
        if ("1".equals(this.bindFlag)) {
            // A failed bind ends silently; only success shows a toast.
            if ("1".equals(resultState)) {
                HudongbaUtils.showToast(this.activity, "绑定QQ群成功", 0);
            }
        } else if ("1".equals(resultState)) {
            HudongbaUtils.showToast(this.activity, "解除绑定成功", 0);
            // Receivers listening for the "deleteQQbound" action get deleteData "1" and bound "0"
            // to learn that the group is no longer bound.
            Intent intent = new Intent();
            intent.setAction("deleteQQbound");
            intent.putExtra("deleteData", "1");
            intent.putExtra("bound", "0");
            this.activity.sendBroadcast(intent);
            // The page is closed only after a successful unbind, after the broadcast is sent.
            this.activity.closePage();
        } else {
            HudongbaUtils.showToast(this.activity, "解除绑定失败", 0);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity mErrorMessage) {
        // Server errors show their text and close the loading dialog, leaving the page open.
        this.activity.showToast(mErrorMessage.errorContext, 0);
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onNetError(String errorMessage) {
        this.activity.showToast(R.string.send_error_later, 0);
        this.activity.dismissLoadingDialog();
    }
}
