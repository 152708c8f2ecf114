/*
 * Opens the sign-up detail screen for a tapped row of the fission join list, passing the row's
 * join id under joinPromotionId along with its mobile number.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.os.Bundle;
import android.view.View;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.pro.hudongba.entity.FissionDataBean;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class JoinItemClickListener implements BaseListAdapter.OnItemClickListener {
    final FissionDataActivity activity;

    JoinItemClickListener(FissionDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, Object entity) {
        // The adapter hands the row over as Object; the cast expects a
        // FissionDataBean.JoinListBean, and any other type throws ClassCastException.
        FissionDataBean.JoinListBean joinListBean = (FissionDataBean.JoinListBean) entity;
        openJoinDetail(view, position, joinListBean);
    }

    public void openJoinDetail(View view, int position, FissionDataBean.JoinListBean joinListBean) {
        //跳转报名详情
        Bundle bundle = new Bundle();
        bundle.putString("joinPromotionId", joinListBean.getJoinId());
        bundle.putString("mobile", joinListBean.getMobile());
        ActivityNavigator.startActivityWithBundle(activity.activity, FissionSignUpDetailActivity.class, bundle);
    }
}
