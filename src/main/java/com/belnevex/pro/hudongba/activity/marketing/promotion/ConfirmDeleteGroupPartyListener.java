/*
 * Asks for confirmation before the group party action runs. It opens a cancel/confirm dialog for
 * the fragment's activity and hands itself to DeleteGroupPartyConfirmListener, which reads owner
 * and bean back when confirmed.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class ConfirmDeleteGroupPartyListener implements View.OnClickListener {
    /**
     * Package-private, not private, because DeleteGroupPartyConfirmListener reads both fields
     * through its holder reference.
     */
    final AllPartyDataEntity.PartyListBean bean;
    final PartyMenuListener owner;

    ConfirmDeleteGroupPartyListener(PartyMenuListener owner, AllPartyDataEntity.PartyListBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick( View v) {
        DialogHelper.showDefineDialog(owner.fragment.getActivity(), "确定删除拼团活动？",
                "删除后将不可恢复，你确定继续删除吗？", "取消", "确定",
                new DeleteGroupPartyConfirmListener(this));
    }
}
