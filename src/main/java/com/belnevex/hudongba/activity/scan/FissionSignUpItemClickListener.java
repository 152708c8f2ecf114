/*
 * Opens FissionSignUpDetailActivity for a tapped fission row, passing the join id and mobile with
 * from set to "sign_up", the same origin value the plain sign-up list uses.
 */
package com.belnevex.hudongba.activity.scan;

import android.os.Bundle;
import android.view.View;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.pro.hudongba.activity.marketing.FissionSignUpDetailActivity;
import com.belnevex.pro.hudongba.entity.TicketLuckDrawEntity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class FissionSignUpItemClickListener implements BaseListAdapter.OnItemClickListener {

    final SearchPartnerActivity activity;

    FissionSignUpItemClickListener(final SearchPartnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, Object extra) {
        // The adapter's extra must be a TicketLuckDrawEntity.JoinListBean, because it is cast
        // without a check; any other type throws ClassCastException.
        openFissionSignUpDetail( view, position, (TicketLuckDrawEntity.JoinListBean) extra);
    }

    public void openFissionSignUpDetail(View v, int position, TicketLuckDrawEntity.JoinListBean joinListBean) {
        Bundle bundle = new Bundle();
        bundle.putString("joinPromotionId", joinListBean.getJoinId());
        bundle.putString("from", "sign_up");
        bundle.putString("mobile", joinListBean.getMobile());
        ActivityNavigator.startActivityWithBundle(activity, FissionSignUpDetailActivity.class, bundle);
    }
}
