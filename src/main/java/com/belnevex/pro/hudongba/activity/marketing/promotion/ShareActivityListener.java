/*
 * Shares one party through CommonUtils.shareParty, passing its title, base-36 id, a full poster
 * URL and its date, along with the fixed arguments "7" and "1".
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

import app.api.config.ApiConfig;

class ShareActivityListener implements View.OnClickListener {

    final PartyMenuListener adapter;
    final AllPartyDataEntity.PartyListBean party;

    ShareActivityListener(PartyMenuListener partyListAdapter, AllPartyDataEntity.PartyListBean partyListBean) {
        this.adapter = partyListAdapter;
        this.party = partyListBean;
    }

    @Override
    public void onClick(View v) {
        // A poster value containing "http" is used as is; otherwise ApiConfig.imageHost is
        // prefixed, so "/p/1.jpg" becomes imageHost + "/p/1.jpg". getPosterImage() must be
        // non-null.
        CommonUtils.shareParty(adapter.fragment.getActivity(), party.getTitle(), party.getPromotionId36(),
                "7", "1",
                party.getPosterImage().contains("http") ? party.getPosterImage() : ApiConfig.imageHost + party.getPosterImage()
                , party.getDate());
    }
}
