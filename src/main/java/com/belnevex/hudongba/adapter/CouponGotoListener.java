/*
 * Click handler for a coupon card's button: it opens a web page under ApiConfig.wwwRealm, chosen
 * by the coupon type of the bean captured when the row was bound.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

import app.api.config.ApiConfig;
import app.api.service.result.entity.MyCouponListEntity.CouponShopListBean;

import com.belnevex.hudongba.utils.HudongbaUtils;

class CouponGotoListener implements View.OnClickListener {
    final CouponAdapter adapter;
    final CouponShopListBean bean;


    CouponGotoListener(CouponAdapter adapter, CouponShopListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {

        // Type "1" opens the /pages/vip page with currentPage=1; every other type, "2" included,
        // opens /pages/refConfirm, and both pass the same sales value and the "propCardPay" tag.
        if ("1".equals(bean.getCouponType())) {
            HudongbaUtils.openWebDetails(adapter.context, ApiConfig.wwwRealm + "/pages/vip?sales" +
                    "=android_daoju_sc_tuijian_card&currentPage=1", "propCardPay");
        } else {
            HudongbaUtils.openWebDetails(adapter.context, ApiConfig.wwwRealm + "/pages/refConfirm?sales" +
                    "=android_daoju_sc_tuijian_card", "propCardPay");
        }

    }
}
