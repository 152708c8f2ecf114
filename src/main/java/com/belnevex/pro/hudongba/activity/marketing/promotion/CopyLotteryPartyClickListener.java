/*
 * Shows the copy confirmation for a lottery party. Its confirm handler,
 * CopyLotteryPartyDialogListener, opens the lottery creation screen instead of a web page.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

//复制活动点击监听器
class CopyLotteryPartyClickListener implements View.OnClickListener {

    /**
     * Package-visible so CopyLotteryPartyDialogListener can read the party and fragment through
     * its parentListener reference.
     */
    final AllPartyDataEntity.PartyListBean party;
    final PartyMenuListener holder;

    CopyLotteryPartyClickListener(PartyMenuListener holder, AllPartyDataEntity.PartyListBean party) {
        this.holder = holder;
        this.party = party;
    }

    @Override
    public void onClick(View l) {
        DialogHelper.showDefineDialog(holder.fragment.getActivity(), "以相同内容发布一个新活动，\n确定吗？", "",
                "取消", "确定", new CopyLotteryPartyDialogListener(this));
    }
}
