/*
 * Opens the share flow through HudongbaUtils.openPotentialCustomers. It passes the party's title,
 * id, poster URL and date, plus the fixed values "7" and "1".
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import app.api.config.ApiConfig;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

/**
 * 分享
 */
class SharePartyListener2 implements View.OnClickListener {
    final PartyMenuListener fragment;
    final AllPartyDataEntity.PartyListBean party;

    SharePartyListener2(PartyMenuListener fragment, AllPartyDataEntity.PartyListBean party) {
        this.fragment = fragment;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        // A poster path containing "http" is used as is; otherwise ApiConfig.imageHost is
        // prefixed, so "/a.jpg" becomes imageHost + "/a.jpg". The poster path must be non-null,
        // because contains is called on it.
        HudongbaUtils.openPotentialCustomers(fragment.fragment.getActivity(),
                party.getTitle(),
                party.getPromotionId36(),
                "7",
                "1",
                party.getPosterImage().contains("http") ? party.getPosterImage() : ApiConfig.imageHost + party.getPosterImage(),party.getDate());
    }
}
