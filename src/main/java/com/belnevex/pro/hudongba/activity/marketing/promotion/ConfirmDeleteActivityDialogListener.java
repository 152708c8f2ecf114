/*
 * Asks the user to confirm deleting a party before anything else happens. A click shows a dialog
 * with 取消 (cancel) and 确定 (confirm) on the host fragment's activity.
 * DeleteActivityDialogConfirmListener then reads this object's fields to act on the same party.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

/**
 * 删除活动弹框
 */
class ConfirmDeleteActivityDialogListener implements View.OnClickListener {
    final PartyMenuListener fragment;
    final AllPartyDataEntity.PartyListBean party;

    ConfirmDeleteActivityDialogListener(PartyMenuListener fragment, AllPartyDataEntity.PartyListBean party) {
        this.fragment = fragment;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showDefineDialog(fragment.fragment.getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定", new DeleteActivityDialogConfirmListener(this));
    }
}
