/*
 * Opens the potential customers screen for one party through HudongbaUtils.openPotentialCustomers.
 * It passes "0" as the fifth argument, where ShareClickListener passes "1".
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import app.api.config.ApiConfig;

// 潜在客户
class GeneralizeClickListener implements View.OnClickListener {
    final PartyListAdapter parentAdapter;
    final AllPartyDataEntity.PartyListBean partyBean;

    GeneralizeClickListener(PartyListAdapter parentAdapter, AllPartyDataEntity.PartyListBean partyBean) {
        this.parentAdapter = parentAdapter;
        this.partyBean = partyBean;
    }

    @Override
    public void onClick(View v) {
        // Only rows with type code "7" log the tracking event before the screen opens.
        if ("7".equals(partyBean.getPromotionTypeCode())) {
            HudongbaUtils.trackEvent("裂变活动列表-【潜在客户】点击量");
        }
        // A poster path without "http" is joined to ApiConfig.imageHost, so "/p/a.jpg" becomes
        // imageHost + "/p/a.jpg". A full URL is passed unchanged.
        HudongbaUtils.openPotentialCustomers(parentAdapter.context, partyBean.getTitle(), partyBean.getPromotionId36(), partyBean.getPromotionTypeCode(), "0",
                partyBean.getPosterImage().contains("http") ? partyBean.getPosterImage() : ApiConfig.imageHost + partyBean.getPosterImage(),
                partyBean.getDate());
    }
}
