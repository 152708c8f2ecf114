/*
 * Handles the server's answer to a submitted ticket code on ScanActivity. A rejected result
 * (isAccept "4") or any qrcode_state other than "1" is stored in the activity's qrcodeResult and
 * shown through showCheckFailed. State "1" instead opens RegisterMessageActivity, with the ticket,
 * event and attendee fields passed as string extras. Data and network errors show the matching
 * error view. Every callback except onComplete ends by clearing authCodeInput, so the next code
 * starts from an empty box.
 */
package com.belnevex.hudongba.activity.scan;

import android.content.Intent;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultQrbarCodeNewEntity;

/**
 * 普通码返回处理
 */
class QrCodeResultHandler implements app.api.service.callback.QrCodeCallback {

    final ScanActivity activity;

    QrCodeResultHandler(ScanActivity act) {
        activity = act;
    }

    @Override
    public void onQrCode(ResultQrbarCodeNewEntity qrcodeResult) {
        if (qrcodeResult.isAccept.equals("4")) {
            // 跳到结果页面
            activity.qrcodeResult = qrcodeResult;
            activity.showCheckFailed();
        } else {
            // The constant-first comparison sends a null qrcode_state to the failure branch
            // instead of throwing.
            if ("1".equals(qrcodeResult.qrcode_state)) {
                Intent intent = new Intent(activity, RegisterMessageActivity.class);
                intent.putExtra("mFromWhere", activity.fromPage);
                // isscan is always "2" on this path, and mFromWhere passes the activity's fromPage
                // on to the next page.
                intent.putExtra("isscan", "2");
                intent.putExtra("user_name", qrcodeResult.user_name);
                intent.putExtra("qrcode_state_content", qrcodeResult.verifyWarn);
                intent.putExtra("info_start_time", qrcodeResult.info_start_time);
                intent.putExtra("join_name", qrcodeResult.join_name);
                intent.putExtra("info_location", qrcodeResult.info_location);
                intent.putExtra("info_title", qrcodeResult.info_title);
                intent.putExtra("join_price", qrcodeResult.join_price);
                intent.putExtra("isVerify", qrcodeResult.isVerify);
                intent.putExtra("qrCodeUrl", qrcodeResult.qrCodeUrl);
                intent.putExtra("content", qrcodeResult.content);
                intent.putExtra("user_cell_phone", qrcodeResult.user_cell_phone);

                activity.startActivity(intent);
            } else {
                //查票失败
                activity.qrcodeResult = qrcodeResult;
                activity.showCheckFailed();
            }
        }
        activity.authCodeInput.setText("");
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.showDataError();
        activity.authCodeInput.setText("");
    }

    @Override
    public void onNetError(String error) {
        activity.showNetworkError();
        activity.authCodeInput.setText("");
    }

    /**
     * Does nothing, because the result and error callbacks already clear the input themselves.
     */
    @Override
    public void onComplete() {

    }
}
