/*
 * Handles the registration switch of one party row. State "0" shows the open-registration
 * confirmation, wired to OpenRegistrationConfirmListener. Any other state shows the close
 * confirmation, wired to CloseRegistrationConfirmListener, and both read adapter and party back
 * from this object.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class RegistrationDialogToggleListener implements View.OnClickListener {

    final PartyMenuListener adapter;
    final AllPartyDataEntity.PartyListBean party;

    RegistrationDialogToggleListener(PartyMenuListener partyListAdapter, AllPartyDataEntity.PartyListBean partyListBean) {
        this.adapter = partyListAdapter;
        this.party = partyListBean;
    }

    @Override
    public void onClick(View v) {
        // getState() must not be null, since equals is called on it; unlike
        // ActivityToggleListener, periodic activities are not filtered out here.
        if (party.getState().equals("0")) {
            DialogHelper.showDefineDialog(adapter.fragment.getActivity(),
                    "确定要开启报名吗？", "开启后，用户可继续参与活动",
                    "取消", "确定",
                    new OpenRegistrationConfirmListener(this));
        } else {
            DialogHelper.showDefineDialog(adapter.fragment.getActivity(),
                    "确定要关闭报名吗？", "关闭后，用户将无法参与活动",
                    "取消", "确定",
                    new CloseRegistrationConfirmListener(this));
        }
    }
}
