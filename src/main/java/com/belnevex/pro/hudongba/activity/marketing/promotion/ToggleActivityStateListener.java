/*
 * First step of opening or closing a group-buy activity: a click shows a confirm dialog chosen by
 * the party's state. The chosen ConfirmEnableActivityListener or ConfirmDisableActivityListener
 * later reads fragment and party from this object.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

/**
 * 活动状态切换
 *1:已公开
 *0:已关闭
 */
class ToggleActivityStateListener implements View.OnClickListener {
    final PartyMenuListener fragment;
    final AllPartyDataEntity.PartyListBean party;

    ToggleActivityStateListener(PartyMenuListener fragment, AllPartyDataEntity.PartyListBean party) {
        this.fragment = fragment;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        // State "0" leads to the open prompt and then status "1"; any other value gets the close
        // prompt and then "0". The state must be non-null, because equals is called on it.
        if (party.getState().equals("0")) {
            DialogHelper.showDefineDialog(fragment.fragment.getActivity(), "确定要开启拼团活动吗？", "开启后，用户可继续参与活动", "取消", "确定", new ConfirmEnableActivityListener(this));
        } else {
            DialogHelper.showDefineDialog(fragment.fragment.getActivity(), "确定要关闭拼团活动吗？", "关闭后，用户将无法参与活动", "取消", "确定", new ConfirmDisableActivityListener(this));
        }
    }
}
