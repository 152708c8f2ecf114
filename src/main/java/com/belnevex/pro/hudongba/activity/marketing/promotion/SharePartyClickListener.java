/*
 * Opens the potential-customers screen for the party. It passes the title, base-36 id, type code,
 * a fixed "1", a full poster image URL and the date.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import app.api.config.ApiConfig;

class SharePartyClickListener implements View.OnClickListener {

    final AllPartyDataEntity.PartyListBean party;
    final PartyMenuListener holder;

    SharePartyClickListener(PartyMenuListener holder, AllPartyDataEntity.PartyListBean party) {
        this.holder = holder;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        // A poster path containing "http" passes through unchanged; any other gets
        // ApiConfig.imageHost prepended. getPosterImage must not be null, since contains is called
        // on it.
        HudongbaUtils.openPotentialCustomers(holder.fragment.getActivity(),
                party.getTitle(),
                party.getPromotionId36(),
                party.getPromotionTypeCode(),
                "1",
                party.getPosterImage().contains("http") ? party.getPosterImage() : ApiConfig.imageHost + party.getPosterImage(),
                party.getDate());
    }
}
