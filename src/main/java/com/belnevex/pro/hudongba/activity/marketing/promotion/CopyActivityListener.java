/*
 * Handles the copy action of one party row. Periodic activities get a hint. Others get a
 * two-button confirmation whose first button runs copyActivity, which passes the party's numeric
 * id and info type to the fragment's updatePartyStatus.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

class CopyActivityListener implements View.OnClickListener {

    final PartyMenuListener adapter;
    final AllPartyDataEntity.PartyListBean party;

    CopyActivityListener(PartyMenuListener partyListAdapter, AllPartyDataEntity.PartyListBean partyListBean) {
        this.adapter = partyListAdapter;
        this.party = partyListBean;
    }

    public void onClick(View v) {
        if ("1".equals(party.getIsPeriod())) {
            adapter.fragment.showHintDialog("周期性活动暂不支持该功能");
        } else {
            // The sure label is given before cancel; the lambda is attached to that first button
            // and null to the second, so cancel runs no code from this class.
            DialogUtils.showNoTitleTwoButtonDialog(
                    adapter.fragment.getActivity(), "以同样的内容发布一个新活动，确定吗？",
                    adapter.fragment.getActivity().getResources().getString(R.string.sure),
                    adapter.fragment.getActivity().getResources().getString(R.string.cancel),
                    v1 -> copyActivity(party, v1), null);

        }
    }

    /**
     * Converts the base-36 id with base36ToLong and String.valueOf, the same way the open and
     * close actions do.
     */
    private void copyActivity(AllPartyDataEntity.PartyListBean party, View view) {
        adapter.fragment.updatePartyStatus(String.valueOf(CommonUtils.base36ToLong(party.getPromotionId36())), party.getInfoType());
    }
}
