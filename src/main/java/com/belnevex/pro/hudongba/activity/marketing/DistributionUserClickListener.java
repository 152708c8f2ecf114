/*
 * Opens the detail screen for a tapped row of the distribution users list. onItemClick casts the
 * row data to a RetailUserListBean. showUserDetail then copies that user's fields into a Bundle
 * under fixed keys, adds the list screen's promotionId, starts DistributionDetailActivity with the
 * bundle and calls the activity's left-in animation.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.os.Bundle;
import android.view.View;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.pro.hudongba.entity.DistributionUsersBean;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class DistributionUserClickListener implements BaseListAdapter.OnItemClickListener {

    final DistributionUsersDataActivity activity;

    DistributionUserClickListener(DistributionUsersDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        showUserDetail(view, position, (DistributionUsersBean.RetailUserListBean) data);
    }

    public void showUserDetail(View view, int position, DistributionUsersBean.RetailUserListBean data) {
        Bundle bundle = new Bundle();

        bundle.putString("name", data.getName());
        bundle.putString("userHead", data.getUserHead());
        bundle.putString("money", data.getMoney());
        bundle.putString("invite", data.getInvite());
        bundle.putString("join", data.getJoin());
        bundle.putString("joinLev1", data.getJoinLev1());
        bundle.putString("joinLev2", data.getJoinLev2());
        bundle.putString("channel", data.getChannel());
        // The promotion id comes from the list screen, not from the row, so all users opened from
        // one list carry the same value.
        bundle.putString("promotionId36", activity.promotionId);
        bundle.putString("retailUserId", data.getRetailUserId());

        ActivityNavigator.startActivityWithBundle(activity, DistributionDetailActivity.class, bundle);
        activity.startAnimLeftIn();
    }
}
