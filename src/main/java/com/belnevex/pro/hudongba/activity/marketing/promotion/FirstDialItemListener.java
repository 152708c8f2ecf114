/*
 * Call-button listener for the first tab's adapter: a tap opens a centred two-button dialog that
 * asks to confirm dialing the visitor's join mobile. Only the confirm button goes on to callDial,
 * through FirstDialConfirmListener; the cancel button gets no listener.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.Gravity;
import android.view.View;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.pro.hudongba.adapter.VisitorListAdapter;
import com.belnevex.pro.hudongba.entity.PotentialCustomersListEntity;

class FirstDialItemListener implements VisitorListAdapter.VisitorCallListener {
    final PotentialCustomersFragment fragment;
    FirstDialItemListener(PotentialCustomersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, PotentialCustomersListEntity.VisitorListBean visitorListBean) {
        DialogUtils.showTwoButtonNewDialog(fragment.getActivity(), "", "确定拨打电话:" + visitorListBean.getJoinMobile() + "?", "确认", "取消",
                Gravity.CENTER, new FirstDialConfirmListener(this, visitorListBean), null);
    }

}
