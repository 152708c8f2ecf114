/*
 * Click listener that closes the QR code screen through finishAnimRightOut whenever its view is
 * clicked.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class QRCodeFinishClickListener implements View.OnClickListener {
    final QRCodeActivity activity;

    QRCodeFinishClickListener(QRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishAnimRightOut();
    }
}
