/*
 * Handles the open/close control of one activity row. Periodic activities get a hint and nothing
 * else. Otherwise a confirmation dialog is shown, wired to an OpenActivityListener or a
 * CloseActivityListener built from this object, and that listener reads adapter and party back
 * from here.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class ActivityToggleListener implements View.OnClickListener {
    final PartyMenuListener adapter;
    final AllPartyDataEntity.PartyListBean party;

    ActivityToggleListener(PartyMenuListener partyListAdapter, AllPartyDataEntity.PartyListBean partyListBean) {
        this.adapter = partyListAdapter;
        this.party = partyListBean;
    }

    @Override
    public void onClick(View v) {
        // The null-safe comparison treats a missing period flag as non-periodic; returning here
        // means no dialog appears.
        if ("1".equals(party.getIsPeriod())) {
            adapter.fragment.showHintDialog("周期性活动暂不支持该功能");
            return;
        }
        // State "0" leads to the open dialog and any other value to the close dialog; getState()
        // must be non-null because equals is called on it.
        if (party.getState().equals("0")) {
            DialogHelper.showDefineDialog(adapter.fragment.getActivity(),
                    "确定要开启活动吗？", "",
                    "取消", "确定",
                    new OpenActivityListener(this));
        } else {
            DialogHelper.showDefineDialog(adapter.fragment.getActivity(),
                    "确定关闭活动？", "活动关闭后，参与者将无法继续访问",
                    "取消", "确定",
                    new CloseActivityListener(this));
        }
    }
}
