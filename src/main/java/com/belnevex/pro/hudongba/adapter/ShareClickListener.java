/*
 * Opens the same potential customers screen as GeneralizeClickListener, but for the row's sharing
 * people area. It passes "1" instead of "0" as the fifth argument and logs no tracking event.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import app.api.config.ApiConfig;

class ShareClickListener implements View.OnClickListener {
    final PartyListAdapter parentAdapter;
    final AllPartyDataEntity.PartyListBean partyBean;

    ShareClickListener(PartyListAdapter parentAdapter, AllPartyDataEntity.PartyListBean partyBean) {
        this.parentAdapter = parentAdapter;
        this.partyBean = partyBean;
    }

    @Override
    public void onClick(View v) {
        // The poster argument follows the same imageHost prefix rule that bindItem uses.
        HudongbaUtils.openPotentialCustomers(parentAdapter.context, partyBean.getTitle(), partyBean.getPromotionId36(), partyBean.getPromotionTypeCode(), "1",
                partyBean.getPosterImage().contains("http") ? partyBean.getPosterImage() : ApiConfig.imageHost + partyBean.getPosterImage(),
                partyBean.getDate());
    }
}
