/*
 * Handles the server's answer for a scanned ticket code on the partner search screen. A
 * qrcode_state of "1" opens the sign-up information screen for a result; every other outcome opens
 * the failed-check screen, and request errors show dialogs.
 */
package com.belnevex.hudongba.activity.scan;

import android.content.Intent;

import app.api.service.callback.QrCodeCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultQrbarCodeNewEntity;

import com.belnevex.hudongba.R;

class QrCodeResultCallback implements QrCodeCallback {
    final SearchPartnerActivity activity;
    QrCodeResultCallback(final SearchPartnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQrCode(ResultQrbarCodeNewEntity scanEntity) {
        // isAccept "4" is checked first, so it routes to the failure screen even when qrcode_state
        // is "1".
        if (scanEntity.isAccept.equals("4")) {
            activity.openCheckedTicketsFailed(scanEntity);
        } else if ("1".equals(scanEntity.qrcode_state)) {
            //跳转到报名信息界面
            Intent intent = new Intent(activity, RegisterMessageActivity.class);
            intent.putExtra("mFromWhere", "1");
            intent.putExtra("isscan", "1");
            intent.putExtra("user_name", scanEntity.user_name);
            // The verifyWarn text travels under the extra key qrcode_state_content.
            intent.putExtra("qrcode_state_content", scanEntity.verifyWarn);
            intent.putExtra("info_start_time", scanEntity.info_start_time);
            intent.putExtra("join_name", scanEntity.join_name);
            intent.putExtra("info_location", scanEntity.info_location);
            intent.putExtra("info_title", scanEntity.info_title);
            intent.putExtra("join_price", scanEntity.join_price);
            intent.putExtra("isVerify", scanEntity.isVerify);
            intent.putExtra("qrCodeUrl", scanEntity.qrCodeUrl);
            intent.putExtra("content", scanEntity.content);
            intent.putExtra("user_cell_phone", scanEntity.user_cell_phone);
            // Request code 100187 is what the activity's result handling must match to react when
            // this screen returns.
            activity.startActivityForResult(intent, 100187);
        } else {
            activity.openCheckedTicketsFailed(scanEntity);

        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {

        // Data errors go to the activity's error dialog, while network errors below show a fixed
        // hint string instead.
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String errorMessage) {
        activity.showHintDialog(R.string.send_error_later);
    }

    /**
     * Nothing runs on completion; each outcome has already been handled in the callbacks above.
     */
    @Override
    public void onComplete() {

    }
}
