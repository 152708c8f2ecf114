/*
 * Shows the same form open/close prompts as ToggleFormStateConfirmListener. Its follow-up handlers
 * are ConfirmEnableFormListener and ConfirmDisableFormListener, which read this object's fragment
 * and party.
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
class ToggleFormStateListener implements View.OnClickListener {
    final PartyMenuListener fragment;
    final AllPartyDataEntity.PartyListBean party;

    ToggleFormStateListener(PartyMenuListener fragment, AllPartyDataEntity.PartyListBean party) {
        this.fragment = fragment;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        // Only exactly "0" counts as closed and leads to status "1"; any other non-null state
        // leads to "0". A null state throws from equals.
        if (party.getState().equals("0")) {
            DialogHelper.showDefineDialog(fragment.fragment.getActivity(), "确定要开启表单吗？", "开启后，用户可继续填写表单信息", "取消", "确定", new ConfirmEnableFormListener(this));
        } else {
            DialogHelper.showDefineDialog(fragment.fragment.getActivity(), "确定关闭表单吗？", "关闭后，用户将无法继续填写表单信息", "取消", "确定", new ConfirmDisableFormListener(this));
        }
    }
}
