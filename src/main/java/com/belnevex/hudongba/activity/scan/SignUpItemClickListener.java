/*
 * Opens SignUpDetailActivity for a tapped sign-up row, passing the row's join id and mobile in the
 * bundle with from set to "sign_up".
 */
package com.belnevex.hudongba.activity.scan;

import android.os.Bundle;
import android.view.View;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.pro.hudongba.activity.marketing.SignUpDetailActivity;
import com.belnevex.pro.hudongba.entity.TicketLuckDrawEntity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class SignUpItemClickListener implements BaseListAdapter.OnItemClickListener {
    final SearchPartnerActivity activity;

    SignUpItemClickListener(SearchPartnerActivity partnerActivity) {
        this.activity = partnerActivity;
    }

    @Override
    public void onItemClick(View view, int position, Object extra) {
        // The adapter must supply a TicketLuckDrawEntity.JoinListBean as the extra, because the
        // cast is unchecked; the view and position are never read.
        openSignUpDetail(view, position, (TicketLuckDrawEntity.JoinListBean) extra);
    }

    public void openSignUpDetail(View v, int position, TicketLuckDrawEntity.JoinListBean joinListBean) {
        Bundle bundle = new Bundle();
        bundle.putString("joinPromotionId", joinListBean.getJoinId());
        bundle.putString("from", "sign_up");
        bundle.putString("mobile", joinListBean.getMobile());
        ActivityNavigator.startActivityWithBundle(activity, SignUpDetailActivity.class, bundle);
    }
}
