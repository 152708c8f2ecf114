/*
 * Opens GroupBookDetailActivity for a tapped group row, passing the join id, commanderType and
 * mobile with from set to "luck_draw".
 */
package com.belnevex.hudongba.activity.scan;

import android.os.Bundle;
import android.view.View;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.pro.hudongba.activity.marketing.GroupBookDetailActivity;
import com.belnevex.pro.hudongba.entity.TicketLuckDrawEntity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class GroupBookItemClickListener implements BaseListAdapter.OnItemClickListener {

    final SearchPartnerActivity activity ;
    GroupBookItemClickListener(final SearchPartnerActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(View view, int position, Object extra) {

        // The extra is cast without a check, so the adapter must supply a
        // TicketLuckDrawEntity.JoinListBean for every row; the view and position are passed on but
        // never read.
        openDetail( view,  position,(TicketLuckDrawEntity.JoinListBean) extra);
    }
    public void openDetail(View v, int position, TicketLuckDrawEntity.JoinListBean joinListBean) {
        Bundle bundle = new Bundle();
        bundle.putString("joinPromotionId", joinListBean.getJoinId());
        bundle.putString("from", "luck_draw");
        bundle.putString("commanderType", joinListBean.getCommanderType());
        bundle.putString("mobile", joinListBean.getMobile());
        ActivityNavigator.startActivityWithBundle(activity, GroupBookDetailActivity.class, bundle);
    }
}
