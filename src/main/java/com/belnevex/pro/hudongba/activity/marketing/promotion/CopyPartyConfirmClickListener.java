/*
 * Shows the copy confirmation dialog. On confirm, CopyPartyDialogListener opens the party's edit
 * URL in copy mode in a web view.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

//复制活动确认点击监听器
class CopyPartyConfirmClickListener implements View.OnClickListener {

    /**
     * Read by CopyPartyDialogListener through its parentListener field.
     */
    final AllPartyDataEntity.PartyListBean party;
    final PartyMenuListener holder;

    CopyPartyConfirmClickListener(PartyMenuListener holder, AllPartyDataEntity.PartyListBean party) {
        this.holder = holder;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.showDefineDialog(holder.fragment.getActivity(), "以相同内容发布一个新活动，\n确定吗？", "",
                "取消", "确定", new CopyPartyDialogListener(this));
    }
}
