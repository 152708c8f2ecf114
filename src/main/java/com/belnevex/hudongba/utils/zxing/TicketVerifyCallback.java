/*
 * Receives the reply to CheckTicketNewActivity.verifyTicket and routes it to a screen. A state of
 * "1" opens the registration detail screen with the reply's fields. Any other state opens the
 * failure screen with the reply's message. Data and network errors open the failure screen with a
 * fixed message.
 */
package com.belnevex.hudongba.utils.zxing;

import android.content.Intent;
import android.view.View;

import app.api.service.callback.QrCodeCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultQrbarCodeNewEntity;

import com.belnevex.hudongba.activity.scan.RegisterMessageActivity;

class TicketVerifyCallback implements QrCodeCallback {

    final CheckTicketNewActivity activity;

    TicketVerifyCallback(CheckTicketNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        // Only onQrCode hides the loading layout again; the two error callbacks leave it as it is.
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.netErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.showDataError();
    }

    @Override
    public void onNetError(String msg) {
        activity.showNetworkError();
    }

    @Override
    public void onQrCode(ResultQrbarCodeNewEntity qrbarCodeNew) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);

        if ("1".equals(qrbarCodeNew.qrcode_state)) {
            Intent intent = new Intent(activity, RegisterMessageActivity.class);
            // Passes the mode at reply time: "0" for scan and "1" for password.
            intent.putExtra("mFromWhere", activity.currentMode);
            intent.putExtra("user_name", qrbarCodeNew.user_name);
            intent.putExtra("qrcode_state_content", qrbarCodeNew.verifyWarn);
            intent.putExtra("info_start_time", qrbarCodeNew.info_start_time);
            intent.putExtra("join_name", qrbarCodeNew.join_name);
            intent.putExtra("info_location", qrbarCodeNew.info_location);
            intent.putExtra("info_title", qrbarCodeNew.info_title);
            intent.putExtra("join_price", qrbarCodeNew.join_price);
            intent.putExtra("content", qrbarCodeNew.content);
            intent.putExtra("user_cell_phone", qrbarCodeNew.user_cell_phone);
            activity.startActivity(intent);
        }
        else
        {
            // Must be stored before showVerifiedFailure, which reads its state text.
            activity.qrCodeResult = qrbarCodeNew;
            activity.showVerifiedFailure();
        }
    }
}
