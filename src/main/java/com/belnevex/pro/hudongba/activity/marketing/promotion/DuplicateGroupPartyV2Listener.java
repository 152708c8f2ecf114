/*
 * Shows the same empty-message copy confirmation as DuplicateGroupPartyListener. It wires the
 * dialog to DuplicateGroupPartyV2ConfirmListener, which reads this object's owner and bean.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class DuplicateGroupPartyV2Listener implements View.OnClickListener {

    /**
     * Package-private so the V2 confirm listener can reach them through its holder.
     */
    final AllPartyDataEntity.PartyListBean bean;
    final PartyMenuListener owner;

    DuplicateGroupPartyV2Listener(PartyMenuListener owner, AllPartyDataEntity.PartyListBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showDefineDialog(owner.fragment.getActivity(), "以相同内容发布一个新活动，\n确定吗？",
                "", "取消", "确定", new DuplicateGroupPartyV2ConfirmListener(this));
    }
}
