/*
 * Shows the republish confirmation for one party. Its confirm button is a
 * RepublishConfirmListener, which reads adapter and party back from this object to start the
 * creation screen.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class RepublishListener implements View.OnClickListener {
    final PartyMenuListener adapter;
    final AllPartyDataEntity.PartyListBean party;

    RepublishListener(PartyMenuListener partyListAdapter, AllPartyDataEntity.PartyListBean partyListBean) {
        this.adapter = partyListAdapter;
        this.party = partyListBean;
    }

    @Override
    public void onClick(View v) {
        // Nothing is launched until the user confirms in this dialog.
        DialogHelper.showDefineDialog(adapter.fragment.getActivity(),
                "以相同内容发布一个新活动，\n确定吗？", "",
                "取消", "确定",
                new RepublishConfirmListener(this));
    }
}
