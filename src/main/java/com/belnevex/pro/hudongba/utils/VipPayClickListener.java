/*
 * Click handler for a VIP purchase button: it logs the tracking path when one is given, closes the
 * dialog, and opens the payment confirm page through HudongbaUtils.openWebDetails.
 */
package com.belnevex.pro.hudongba.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.api.config.ApiConfig;

import com.belnevex.hudongba.utils.HudongbaUtils;

final class VipPayClickListener implements View.OnClickListener {
    final String path;
    final Dialog dialog;
    final Context context;
    final String sales;

    VipPayClickListener(String path, Dialog dialog, Context context, String sales) {
        this.path = path;
        this.dialog = dialog;
        this.context = context;
        this.sales = sales;
    }

    @Override
    public void onClick(View v) {
        if (HudongbaUtils.isNotBlank(path)) {
            HudongbaUtils.trackEvent(path);
        }

        dialog.dismiss();
        // 跳转vip支付页
        String url = ApiConfig.wwwRealm + "/pages/vipPayConfirm?sales=" + sales + "&goodsId=" + DialogHelper.goodsId;
        HudongbaUtils.openWebDetails(context, url, "successzqb");
    }
}
