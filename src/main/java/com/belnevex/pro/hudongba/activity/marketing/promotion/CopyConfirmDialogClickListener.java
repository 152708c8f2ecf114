/*
 * Asks the user to confirm publishing a new activity with the same content as this party. No body
 * text is passed. On confirm, CopyUrlDialogListener reads this object's party and holder fields.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

//复制确认点击监听器
class CopyConfirmDialogClickListener implements View.OnClickListener {

    final AllPartyDataEntity.PartyListBean party;
    final PartyMenuListener holder;

    CopyConfirmDialogClickListener(PartyMenuListener holder, AllPartyDataEntity.PartyListBean party) {
        this.holder = holder;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        // The confirm handler receives this listener, not the party, so it always acts on the
        // party bound here.
        DialogHelper.showDefineDialog(holder.fragment.getActivity(), "以相同内容发布一个新活动，\n确定吗？", "",
                "取消", "确定", new CopyUrlDialogListener(this));
    }
}
