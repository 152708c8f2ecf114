/*
 * When clicked, saves the image at the activity's qrImageUrl.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

/**
 * 保存二维码
 */
class ShopInfoActionClickListener implements View.OnClickListener {
    final ShopInfoActivity activity;

    ShopInfoActionClickListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveImage(activity.qrImageUrl);
    }
}
