/*
 * Opens GroupBookDetailActivity for a tapped sign-up row of the data activity, passing the row's
 * join id, commander type and mobile in a Bundle along with the fixed source "luck_draw".
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.os.Bundle;
import android.view.View;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.pro.hudongba.entity.SignUpDataBean;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class JoinItemClickListener2 implements BaseListAdapter.OnItemClickListener {
    final GroupBookDataActivity activity;

    JoinItemClickListener2(GroupBookDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, Object entity) {
        // The cast expects the adapter to supply SignUpDataBean.JoinListBean items; any other type
        // throws ClassCastException.
        onJoinItemSelected(view, position, (SignUpDataBean.JoinListBean) entity);
    }

    public void onJoinItemSelected(View view, int position, SignUpDataBean.JoinListBean entity) {
        Bundle bundle = new Bundle();
        bundle.putString("joinPromotionId", entity.getJoinId());
        bundle.putString("from", "luck_draw");
        bundle.putString("commanderType", entity.commanderType);
        bundle.putString("mobile", entity.getMobile());
        ActivityNavigator.startActivityWithBundle(activity.activity, GroupBookDetailActivity.class, bundle);
    }
}
