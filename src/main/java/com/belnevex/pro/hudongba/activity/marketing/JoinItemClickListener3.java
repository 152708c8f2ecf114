/*
 * Opens SignUpDetailActivity for a tapped participant row in the lucky-draw data list.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.os.Bundle;
import android.view.View;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.pro.hudongba.entity.SignUpDataBean;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class JoinItemClickListener3 implements BaseListAdapter.OnItemClickListener {
    final LuckDrawDataActivity activity;

    JoinItemClickListener3(LuckDrawDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, Object o) {
        // The item is cast to SignUpDataBean.JoinListBean, so the adapter must hold that type.
        openSignUpDetail(view, position, (SignUpDataBean.JoinListBean) o);
    }

    /**
     * 跳转报名详情页
     */
    public void openSignUpDetail(View view, int position, SignUpDataBean.JoinListBean joinItem) {

        // The bundle carries the join id, the participant's mobile number, and the fixed source
        // tag "luck_draw" under the key "from". The view and position arguments are not used.
        Bundle bundle = new Bundle();
        bundle.putString("joinPromotionId", joinItem.getJoinId());
        bundle.putString("from", "luck_draw");
        bundle.putString("mobile", joinItem.getMobile());
        ActivityNavigator.startActivityWithBundle(activity, SignUpDetailActivity.class, bundle);
    }
}
