/*
 * Row click handler for the sign-up detail list. It passes the tapped field entry to the
 * activity's callPhone and ignores the view and position.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.pro.hudongba.adapter.SignUpDetailAdapter;
import com.belnevex.pro.hudongba.entity.SignUpDetailBean;

class JoinValueItemListener implements SignUpDetailAdapter.OnItemClickListener {
    final FissionSignUpDetailActivity activity;

    JoinValueItemListener(FissionSignUpDetailActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onItemClick(View view, int position, SignUpDetailBean.JoinValueListBean entity) {
        this.activity.callPhone(entity);
    }
}
