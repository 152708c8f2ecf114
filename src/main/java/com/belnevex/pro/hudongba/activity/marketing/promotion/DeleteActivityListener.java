/*
 * Shows the delete confirmation dialog for one party. Its confirm button is a
 * DeleteConfirmListener, which reads adapter and party back from this object.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeleteActivityListener implements View.OnClickListener {
    final PartyMenuListener adapter;
    final AllPartyDataEntity.PartyListBean party;

    DeleteActivityListener(PartyMenuListener partyListAdapter, AllPartyDataEntity.PartyListBean partyListBean) {
        this.adapter = partyListAdapter;
        this.party = partyListBean;
    }

    @Override
    public void onClick(View v) {
        // Nothing is removed here; the whole effect happens in DeleteConfirmListener after the
        // user confirms.
        DialogHelper.showDefineDialog(adapter.fragment.getActivity(), "确定删除活动？",
                "删除后将不可恢复，你确定继续删除吗？",
                "取消", "确定",
                new DeleteConfirmListener(this));
    }
}
