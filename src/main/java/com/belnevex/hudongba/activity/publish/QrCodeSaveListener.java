/*
 * Save button for the QR dialog: saves the URL it was given through the activity, reached via its
 * parent, using the permission-aware save.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

/**
 * 二维码保存按钮点击。
 */
class QrCodeSaveListener implements View.OnClickListener {

    final QrCodeSaveClickListener parent;
    final String url;

    QrCodeSaveListener(QrCodeSaveClickListener parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        parent.activity.saveImageWithPermission(url);
    }
}
