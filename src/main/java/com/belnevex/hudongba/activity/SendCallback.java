/*
 * Tracks one send request from GaodeMapNewActivity. The loading dialog appears when connecting and
 * is dismissed on each outcome. Errors become toasts, and a finished reply closes the screen in
 * the way useCurrentLocation picks.
 */
package com.belnevex.hudongba.activity;

import app.api.service.result.entity.ResultErrorEntity;

import app.api.service.callback.ReplyListener;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

class SendCallback implements ReplyListener {
    final GaodeMapNewActivity activity;
    /**
     * Fixed at construction, so the closing path follows the choice made when the request was
     * sent.
     */
    final boolean useCurrentLocation;

    SendCallback(GaodeMapNewActivity activity, boolean useCurrentLocation) {
        this.activity = activity;
        this.useCurrentLocation = useCurrentLocation;
    }

    @Override
    public void onDataError(ResultErrorEntity errorInfo) {
        activity.dismissLoadingDialog();
        // The server's errorContext is shown as given. A network error shows the fixed
        // send_error_later string instead.
        HudongbaUtils.showToast(activity, errorInfo.errorContext, 0);

    }

    @Override
    public void onNetError(String connectError) {
        activity.dismissLoadingDialog();
        HudongbaUtils.showToastByResId(activity, R.string.send_error_later, 0);
    }

    @Override
    public void onReplyDone(String replyDone) {
        activity.dismissLoadingDialog();

        // The saved reply closes the screen: finishWithDelete when using the current
        // location, otherwise finishWithLocation.
        if (useCurrentLocation) {
            activity.finishWithDelete();
        } else {
            activity.finishWithLocation();
        }
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

}
