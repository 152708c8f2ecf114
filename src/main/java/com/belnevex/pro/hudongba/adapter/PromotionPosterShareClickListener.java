/*
 * Opens the potential-customers screen for one promotion when its customers area is clicked. It
 * passes the title, the getPromotionId36 value, the fixed arguments "3" and "0", the poster URL
 * and the date.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;

import app.api.config.ApiConfig;

class PromotionPosterShareClickListener implements View.OnClickListener {
    final LuckDrawBean.PromotionListBean bean;
    final  PromotionListAdapter2 adapter;

    PromotionPosterShareClickListener(PromotionListAdapter2 adapter, LuckDrawBean.PromotionListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The poster gets the ApiConfig.imageHost prefix unless it already contains "http",
        // matching the row's poster load. getPosterImage must be non-null because contains is
        // called on it.
        HudongbaUtils.openPotentialCustomers(adapter.context, bean.getTitle(), bean.getPromotionId36(), "3", "0",
                bean.getPosterImage().contains("http") ? bean.getPosterImage() : ApiConfig.imageHost + bean.getPosterImage(),
                bean.getDate());
    }
}
