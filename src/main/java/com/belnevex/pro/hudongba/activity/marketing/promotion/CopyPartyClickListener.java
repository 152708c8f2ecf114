/*
 * Handles the copy action for a regular party. A periodic party (isPeriod "1") gets a hint dialog
 * and nothing else. Any other party gets a two-button confirm dialog, whose lambda converts the
 * base-36 id to decimal and asks the fragment to copy the party.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

//活动复制点击监听器
class CopyPartyClickListener implements View.OnClickListener {

    final AllPartyDataEntity.PartyListBean party;
    final PartyMenuListener holder;

    CopyPartyClickListener(PartyMenuListener holder, AllPartyDataEntity.PartyListBean party) {
        this.holder = holder;
        this.party = party;
    }

    @Override
    public void onClick(View l) {
        // The literal is on the left, so a null isPeriod does not throw and leads to the confirm
        // dialog.
        if ("1".equals(party.getIsPeriod())) {
            holder.fragment.showHintDialog("周期性活动暂不支持该功能");
        } else {
            // The sure label comes before cancel here, the reverse of the DialogHelper dialogs in
            // this package. The lambda captures the party bound to this listener.
            DialogUtils.showNoTitleTwoButtonDialog(
                    holder.fragment.getActivity(),
                    "以同样的内容发布一个新活动，确定吗？",
                    holder.fragment.getActivity().getResources().getString(R.string.sure),
                    holder.fragment.getActivity().getResources().getString(R.string.cancel),
                    v -> copyParty(party, v), null);
        }
    }

    /**
     * Runs only from the dialog's confirm button. updatePartyStatus (the copy request) gets the
     * id as decimal text of the long from base36ToLong, not the raw promotionId36.
     */
    private void copyParty(AllPartyDataEntity.PartyListBean party, View v) {
        //复制活动
        long activityId = HudongbaUtils.base36ToLong(party.getPromotionId36());
        // Example, if base36ToLong reads standard base 36: "1z" is 1×36+35 = 71, so "71" is sent
        // with the party's info type.
        holder.fragment.updatePartyStatus(String.valueOf(activityId), party.getInfoType());
    }
}
