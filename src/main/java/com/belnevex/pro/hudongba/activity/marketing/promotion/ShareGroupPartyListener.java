package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

import app.api.config.ApiConfig;

/**
 * Hands the party's title, promotionId36, promotion type code, a fixed "1", a poster URL and its
 * date to HudongbaUtils.openPotentialCustomers, opened for the fragment's activity.
 */
class ShareGroupPartyListener implements View.OnClickListener {

    private final AllPartyDataEntity.PartyListBean bean;
    private final PartyMenuListener holder;

    ShareGroupPartyListener(PartyMenuListener holder,
                            AllPartyDataEntity.PartyListBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        HudongbaUtils.openPotentialCustomers(holder.fragment.getActivity(), bean
                .getTitle(), bean.getPromotionId36(), bean.getPromotionTypeCode(), "1", bean.getPosterImage()
                .contains("http") ? bean.getPosterImage() : ApiConfig.imageHost + bean
                .getPosterImage(), bean.getDate());
    }
}
