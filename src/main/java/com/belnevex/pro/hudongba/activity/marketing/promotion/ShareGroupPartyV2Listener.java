package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

import app.api.config.ApiConfig;

/**
 * Passes title, promotionId36, promotion type code, a fixed "1", the resolved poster URL and date
 * to HudongbaUtils.openPotentialCustomers; the arguments match ShareGroupPartyListener.
 */
class ShareGroupPartyV2Listener implements View.OnClickListener {

    private final AllPartyDataEntity.PartyListBean bean;
    private final PartyMenuListener holder;

    ShareGroupPartyV2Listener(PartyMenuListener holder,
                              AllPartyDataEntity.PartyListBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // contains, not startsWith, decides: any poster string with "http" in it is kept, and any
        // other, such as "p/1.png", gets ApiConfig.imageHost in front.
        HudongbaUtils.openPotentialCustomers(holder.fragment.getActivity(), bean
                .getTitle(), bean.getPromotionId36(), bean.getPromotionTypeCode(), "1", bean.getPosterImage()
                .contains("http") ? bean.getPosterImage() : ApiConfig.imageHost + bean
                .getPosterImage(), bean.getDate());
    }
}
