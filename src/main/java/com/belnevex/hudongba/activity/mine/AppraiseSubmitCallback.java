/*
 * Follows the appraisal submit request. A loading dialog shows when the request starts, and every
 * outcome closes it. Status "1" shows a success dialog and queues message 10001 to the activity's
 * handler 3000 ms later; that message returns the result and closes the screen. Any other status
 * shows a failure toast.
 */
package com.belnevex.hudongba.activity.mine;

import android.widget.Toast;

import app.api.service.callback.StatusListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.activity.details.AppraiseSuccessdingDialog;
import com.belnevex.hudongba.utils.HudongbaUtils;

class AppraiseSubmitCallback implements StatusListener {
    final PartyJoinAppraiseActivity activity;

    AppraiseSubmitCallback(PartyJoinAppraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    /**
     * Data and network errors only close the loading dialog and show nothing to the user.
     */
    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onStatusChanged(String status) {
        activity.dismissLoadingDialog();
        if ("1".equals(status)) {
            activity.handler.sendEmptyMessageDelayed(10001, 3000);
            new AppraiseSuccessdingDialog(activity).show();
        } else {
            HudongbaUtils.showToast(activity, "提交评价失败，请检查网络", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
    }
}
