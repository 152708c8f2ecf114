package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

//删除活动点击监听器
class DeleteLotteryClickListener implements View.OnClickListener {

    final AllPartyDataEntity.PartyListBean party;
    final PartyMenuListener holder;

    DeleteLotteryClickListener(PartyMenuListener holder, AllPartyDataEntity.PartyListBean party) {
        this.holder = holder;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        // Deletion cannot be undone, so this only asks. DeletePartyListener2 runs when the
        // confirm button is pressed.
        DialogHelper.showDefineDialog(holder.fragment.getActivity(), "确定删除活动？",
                "删除后将不可恢复，你确定继续删除吗？", "取消", "确定",
                new DeletePartyListener2(this));
    }
}
