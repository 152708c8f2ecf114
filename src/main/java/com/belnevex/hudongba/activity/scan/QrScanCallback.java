/*
 * Handles the server reply to a scanned QR code in SearchTicketsCheckedActivity. onComplete puts
 * up a loading dialog, and each of the other callbacks dismisses it. One reply state opens
 * RegisterMessageActivity for a result, carrying the ticket and event details. Other replies open
 * the activity's failure screen, and errors show a dialog instead.
 */
package com.belnevex.hudongba.activity.scan;

import android.content.Intent;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultQrbarCodeNewEntity;

import app.api.service.callback.QrCodeCallback;

import com.belnevex.hudongba.R;

class QrScanCallback implements QrCodeCallback {
    final SearchTicketsCheckedActivity activity;

    QrScanCallback(SearchTicketsCheckedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(true);
    }

    @Override
    public void onQrCode(ResultQrbarCodeNewEntity entity) {
        activity.dismissLoadingDialog();
        // isAccept is checked first, so "4" opens the failure screen even when qrcode_state is
        // "1". Otherwise only qrcode_state "1" leads to the register screen, and any other value
        // goes to the failure screen.
        if (entity.isAccept.equals("4")) {
            activity.openCheckedTicketsFailed(entity);
        } else if ("1".equals(entity.qrcode_state)) {
            Intent intent = new Intent(activity, RegisterMessageActivity.class);
            intent.putExtra("mFromWhere", "1");
            intent.putExtra("isscan", "1");
            intent.putExtra("user_name", entity.user_name);
            intent.putExtra("qrcode_state_content", entity.verifyWarn);
            intent.putExtra("info_start_time", entity.info_start_time);
            intent.putExtra("join_name", entity.join_name);
            intent.putExtra("info_location", entity.info_location);
            intent.putExtra("info_title", entity.info_title);
            intent.putExtra("join_price", entity.join_price);
            intent.putExtra("isVerify", entity.isVerify);
            intent.putExtra("qrCodeUrl", entity.qrCodeUrl);
            intent.putExtra("content", entity.content);
            intent.putExtra("user_cell_phone", entity.user_cell_phone);
            // That screen's result returns to SearchTicketsCheckedActivity under request code
            // 100187.
            activity.startActivityForResult(intent, 100187);
        } else {
            activity.openCheckedTicketsFailed(entity);
        }

    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.showErrorDialog(error);
        activity.dismissLoadingDialog();
    }

    @Override
    public void onNetError(String message) {
        activity.showHintDialog(R.string.send_error_later);
        activity.dismissLoadingDialog();
    }
}
