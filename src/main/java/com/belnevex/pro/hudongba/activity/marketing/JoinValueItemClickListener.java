/*
 * Forwards a tap on a row of the detail screen's SignUpDetailAdapter to
 * GroupBookDetailActivity.dialPhone, passing the tapped JoinValueListBean unchanged; the position
 * and view are not used.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.pro.hudongba.adapter.SignUpDetailAdapter;
import com.belnevex.pro.hudongba.entity.SignUpDetailBean;

class JoinValueItemClickListener implements SignUpDetailAdapter.OnItemClickListener {
    final GroupBookDetailActivity activity;

    JoinValueItemClickListener(GroupBookDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, SignUpDetailBean.JoinValueListBean entity) {
        activity.dialPhone(entity);
    }
}
