/*
 * Picks the publish dialog from the party's state. State "0" asks to publish and runs
 * PublishConfirmClickListener on confirm. Any other state warns that participants lose access and
 * runs UnpublishConfirmClickListener.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

//上架/下架活动点击监听器
class TogglePublishClickListener implements View.OnClickListener {

    final AllPartyDataEntity.PartyListBean party;
    final PartyMenuListener holder;

    TogglePublishClickListener(PartyMenuListener holder, AllPartyDataEntity.PartyListBean party) {
        this.holder = holder;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        // getState() must not be null. Any value other than "0" is treated as already published.
        if (party.getState().equals("0")) {
            DialogHelper.showDefineDialog(holder.fragment.getActivity(), "确定要上架活动吗？",
                    "", "取消", "确定", new PublishConfirmClickListener(this));
        } else {
            DialogHelper.showDefineDialog(holder.fragment.getActivity(), "确定下架活动？",
                    "活动下架后，参与者将无法继续访问",
                    "取消", "确定", new UnpublishConfirmClickListener(this));
        }
    }
}
