/*
 * First step of copying a group party. It shows a confirmation dialog with an empty message and
 * passes itself to DuplicateGroupPartyConfirmListener, which reads owner and bean when confirmed.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class DuplicateGroupPartyListener implements View.OnClickListener {

    /**
     * Package-private so DuplicateGroupPartyConfirmListener can read these through its holder.
     */
    final AllPartyDataEntity.PartyListBean bean;
    final PartyMenuListener owner;

    DuplicateGroupPartyListener(PartyMenuListener owner, AllPartyDataEntity.PartyListBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick( View v) {
        DialogHelper.showDefineDialog(owner.fragment.getActivity(), "以相同内容发布一个新活动，\n确定吗？",
                "", "取消", "确定", new DuplicateGroupPartyConfirmListener(this));
    }
}
