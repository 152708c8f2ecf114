/*
 * Asks the user to confirm publishing a new activity with the same content, in a dialog with an
 * empty message. DuplicateActivityConfirmListener then reads this object's fragment and party to
 * open the creation screen.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class ConfirmDuplicateActivityListener implements View.OnClickListener {
    final PartyMenuListener fragment;
    final AllPartyDataEntity.PartyListBean party;

    ConfirmDuplicateActivityListener(PartyMenuListener fragment, AllPartyDataEntity.PartyListBean party) {
        this.fragment = fragment;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showDefineDialog(fragment.fragment.getActivity(), "以相同内容发布一个新活动，\n确定吗？", "", "取消", "确定", new DuplicateActivityConfirmListener(this));
    }
}
