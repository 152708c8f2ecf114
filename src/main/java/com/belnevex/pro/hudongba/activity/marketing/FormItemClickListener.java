/*
 * Row click handler for the form-data list that opens SignUpDetailActivity for the tapped
 * submission.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.os.Bundle;
import android.view.View;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.pro.hudongba.entity.H5DataBean;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class FormItemClickListener implements BaseListAdapter.OnItemClickListener {
    final FormDataActivity activity;

    FormItemClickListener(FormDataActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onItemClick(View view, int position, Object entity) {
        // The cast assumes the adapter holds H5DataBean.JoinListBean items. Any other type throws
        // ClassCastException here.
        openJoinDetail(view, position, (H5DataBean.JoinListBean) entity);
    }

    /**
     * 跳转至报名详情
     *
     * @param joinListBean 报名信息
     */
    public void openJoinDetail(View view, int position, H5DataBean.JoinListBean joinListBean) {
        // Extras passed on: the entry's join id as joinPromotionId, the activity's fromSource as
        // from, and an empty mobile.
        Bundle bundle = new Bundle();
        bundle.putString("joinPromotionId", joinListBean.getJoinId());
        bundle.putString("from", activity.fromSource);
        bundle.putString("mobile", "");
        ActivityNavigator.startActivityWithBundle(activity, SignUpDetailActivity.class, bundle);
        activity.startAnimLeftIn();
    }
}
