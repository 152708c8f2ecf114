/*
 * Opens the potential-customers screen for one promotion through
 * HudongbaUtils.openPotentialCustomers. The arguments match PotentialCustomersClickListener except
 * the fifth, "1" here, and no tracking event is sent.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import app.api.config.ApiConfig;

class SharingPeopleClickListener implements View.OnClickListener {
    private final PromotionListAdapter adapter;
    private final LuckDrawBean.PromotionListBean bean;

    SharingPeopleClickListener(PromotionListAdapter adapter, LuckDrawBean.PromotionListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // getPosterImage() must be non-null. A path containing "http" passes as is, and any other
        // path is prefixed with imageHost.
        HudongbaUtils.openPotentialCustomers(adapter.context, bean.getTitle(),
                bean.getPromotionId36(), "7",
                "1", bean.getPosterImage().contains("http") ? bean.getPosterImage() : ApiConfig.imageHost + bean.getPosterImage(),
                bean.getDate());
    }
}
