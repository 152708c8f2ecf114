/*
 * Opens the potential customers screen for one lottery promotion through HudongbaUtils, passing
 * the bean's title, id, poster URL and date plus two fixed string arguments.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.pro.hudongba.entity.LuckDrawBean;

import app.api.config.ApiConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;

class LuckDrawShareClickListener implements View.OnClickListener {

    final LuckDrawAdapter adapter;
    final LuckDrawBean.PromotionListBean bean;

    LuckDrawShareClickListener(LuckDrawAdapter adapter, LuckDrawBean.PromotionListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The poster path must be non-null here, since contains is called on it. A path without
        // "http" gets ApiConfig.imageHost in front, while one containing it is passed unchanged.
        HudongbaUtils.openPotentialCustomers(
                adapter.context,
                bean.getTitle(),
                bean.getPromotionId36(),
                "4",
                "0",
                bean.getPosterImage().contains("http") ? bean.getPosterImage() : ApiConfig.imageHost + bean.getPosterImage(),
                bean.getDate()
        );
    }
}
