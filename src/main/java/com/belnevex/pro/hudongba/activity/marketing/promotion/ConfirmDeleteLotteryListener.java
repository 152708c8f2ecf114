/*
 * Asks for confirmation before the lottery party action runs. It shows a cancel/confirm dialog and
 * passes itself to DeleteLotteryConfirmListener, which later reads this object's owner and bean
 * fields.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class ConfirmDeleteLotteryListener implements View.OnClickListener {
    /**
     * Left package-private so DeleteLotteryConfirmListener can reach them through its holder.
     */
    final AllPartyDataEntity.PartyListBean bean;
    final PartyMenuListener owner;

    ConfirmDeleteLotteryListener(PartyMenuListener owner, AllPartyDataEntity.PartyListBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showDefineDialog(owner.fragment.getActivity(), "确定删除活动？",
                "删除后将不可恢复，你确定继续删除吗？", "取消", "确定",
                new DeleteLotteryConfirmListener(this));
    }
}
