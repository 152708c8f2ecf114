/*
 * Opens an empty-message confirmation for copying a lottery party. It passes itself to
 * DuplicateLotteryPartyConfirmListener, which reads owner and bean once confirmed.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class DuplicateLotteryPartyListener implements View.OnClickListener {

    /**
     * Package-private because the confirm listener reads them through its holder reference.
     */
    final AllPartyDataEntity.PartyListBean bean;
    final PartyMenuListener owner;

    DuplicateLotteryPartyListener(PartyMenuListener owner, AllPartyDataEntity.PartyListBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showDefineDialog(owner.fragment.getActivity(), "以相同内容发布一个新活动，\n确定吗？",
                "", "取消", "确定", new DuplicateLotteryPartyConfirmListener(this));
    }
}
