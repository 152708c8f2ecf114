/*
 * Forwards a tap on a join value row of the detail list to the activity's callPhone, passing that
 * row's JoinValueListBean.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.pro.hudongba.adapter.SignUpDetailAdapter2;
import com.belnevex.pro.hudongba.entity.SignUpDetailBean;

class SignUpDetailJoinValueItemClickListener implements SignUpDetailAdapter2.ItemClickListener {
    final SignUpDetailActivity activity;

    SignUpDetailJoinValueItemClickListener(SignUpDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, SignUpDetailBean.JoinValueListBean item) {
        activity.callPhone(item);
    }
}
