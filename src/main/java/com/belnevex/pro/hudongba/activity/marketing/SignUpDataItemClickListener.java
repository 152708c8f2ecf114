/*
 * Opens SignUpDetailActivity when a row of the sign-up list is tapped. The row item is cast to
 * JoinListBean, and its join id is passed in a Bundle.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.os.Bundle;
import android.view.View;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.pro.hudongba.entity.SignUpDataBean;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class SignUpDataItemClickListener implements BaseListAdapter.OnItemClickListener {
    final SignUpDataActivity activity;

    SignUpDataItemClickListener(SignUpDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // 跳转到报名详情
        openSignUpDetail(view, position, (SignUpDataBean.JoinListBean) item);
    }

    public void openSignUpDetail(View view, int position, SignUpDataBean.JoinListBean itemData) {
        Bundle bundle = new Bundle();
        // The detail screen receives the id under joinPromotionId and the fixed origin tag sign_up
        // under from.
        bundle.putString("joinPromotionId", itemData.getJoinId());
        bundle.putString("from", "sign_up");
        ActivityNavigator.startActivityWithBundle(activity, SignUpDetailActivity.class, bundle);

    }
}
