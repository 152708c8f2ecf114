/*
 * Opens or closes a party's form in two clicks: the party's state picks an open or a close confirm
 * dialog. That dialog's ConfirmEnableFormStateListener or ConfirmDisableFormStateListener reads
 * fragment and party back from this object.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

/**
 * 表单状态切换
 *1:已公开
 *0:已关闭
 */
class ToggleFormStateConfirmListener implements View.OnClickListener {
    final PartyMenuListener fragment;
    final AllPartyDataEntity.PartyListBean party;

    ToggleFormStateConfirmListener(PartyMenuListener fragment, AllPartyDataEntity.PartyListBean party) {
        this.fragment = fragment;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        // "0" shows the open prompt, which leads to status "1"; every other non-null state shows
        // the close prompt, which leads to "0".
        if (party.getState().equals("0")) {
            DialogHelper.showDefineDialog(fragment.fragment.getActivity(), "确定要开启表单吗？", "开启后，用户可继续填写表单信息", "取消", "确定", new ConfirmEnableFormStateListener(this));
        } else {
            DialogHelper.showDefineDialog(fragment.fragment.getActivity(), "确定关闭表单吗？", "关闭后，用户将无法继续填写表单信息", "取消", "确定", new ConfirmDisableFormStateListener(this));
        }
    }
}
