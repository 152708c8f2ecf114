/*
 * Picks the publish dialog from the party's state. State "0" prompts to publish and runs
 * PublishDialogListener on confirm. Any other state warns that participants lose access and runs
 * UnpublishDialogListener.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

//切换状态点击监听器
class ToggleStateClickListener implements View.OnClickListener {

    final AllPartyDataEntity.PartyListBean party;
    final PartyMenuListener holder;

    ToggleStateClickListener(PartyMenuListener holder, AllPartyDataEntity.PartyListBean party) {
        this.holder = holder;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        // getState() must not be null. Every value except "0", including "", leads to the
        // take-down prompt.
        if (party.getState().equals("0")) {
            DialogHelper.showDefineDialog(holder.fragment.getActivity(), "确定要上架活动吗？",
                    "", "取消", "确定", new PublishDialogListener(this));
        } else {
            DialogHelper.showDefineDialog(holder.fragment.getActivity(), "确定下架活动？",
                    "活动下架后，参与者将无法继续访问", "取消", "确定", new UnpublishDialogListener(this));
        }
    }
}
