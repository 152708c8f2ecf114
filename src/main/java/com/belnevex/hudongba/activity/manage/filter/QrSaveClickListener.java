/*
 * Saves the QR image URL captured when the dialog was opened, reaching the fragment through the
 * parent QrCodeClickListener's fragment field.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

class QrSaveClickListener implements View.OnClickListener {

    final QrCodeClickListener parent;
    final String qrCodeUrl;

    QrSaveClickListener(QrCodeClickListener parent, String qrCodeUrl) {
        this.parent = parent;
        this.qrCodeUrl = qrCodeUrl;
    }

    @Override
    public void onClick(View v) {
        parent.fragment.saveImageWithPermission(qrCodeUrl);
    }
}
