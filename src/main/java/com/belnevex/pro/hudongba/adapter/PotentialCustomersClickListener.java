/*
 * Records a tracking event, then opens the potential-customers screen for one promotion through
 * HudongbaUtils.openPotentialCustomers, passing title, promotionId36, date, a poster URL and the
 * fixed arguments "7" and "0". SharingPeopleClickListener differs from this only in passing "1"
 * for the fifth argument and in sending no event.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import app.api.config.ApiConfig;

class PotentialCustomersClickListener implements View.OnClickListener {
    private final PromotionListAdapter adapter;
    private final LuckDrawBean.PromotionListBean bean;

    PotentialCustomersClickListener(PromotionListAdapter adapter, LuckDrawBean.PromotionListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        HudongbaUtils.trackEvent("裂变活动列表-【潜在客户】点击量");
        // getPosterImage() must be non-null here. A path containing "http" is passed unchanged,
        // while "p.png" becomes imageHost + "p.png".
        HudongbaUtils.openPotentialCustomers(adapter.context, bean.getTitle(),
                bean.getPromotionId36(), "7",
                "0", bean.getPosterImage().contains("http") ? bean.getPosterImage() : ApiConfig.imageHost + bean.getPosterImage(),
                bean.getDate());
    }
}
