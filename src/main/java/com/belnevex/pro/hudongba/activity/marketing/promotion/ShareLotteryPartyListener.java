package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

import app.api.config.ApiConfig;

/**
 * Forwards a lottery party's title, promotionId36, type code, a fixed "1", a resolved poster URL
 * and date to HudongbaUtils.openPotentialCustomers for the fragment's activity.
 */
class ShareLotteryPartyListener implements View.OnClickListener {

    private final AllPartyDataEntity.PartyListBean bean;
    private final PartyMenuListener holder;

    ShareLotteryPartyListener(PartyMenuListener holder,
                              AllPartyDataEntity.PartyListBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // The poster is treated as absolute when it contains "http"; otherwise imageHost is
        // prepended, so "a.jpg" becomes imageHost + "a.jpg".
        HudongbaUtils.openPotentialCustomers(holder.fragment.getActivity(), bean
                .getTitle(), bean.getPromotionId36(), bean.getPromotionTypeCode(), "1", bean.getPosterImage()
                .contains("http") ? bean.getPosterImage() : ApiConfig.imageHost + bean
                .getPosterImage(), bean.getDate());
    }
}
