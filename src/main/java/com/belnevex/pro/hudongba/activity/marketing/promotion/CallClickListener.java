/*
 * Handles a tap on a visitor row's call control by asking for confirmation before dialling. The
 * dialog shows the visitor's join mobile number, and its confirm button is wired to
 * ConfirmCallListener, which carries this listener and the visitor so the fragment can place the
 * call.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.pro.hudongba.adapter.VisitorListAdapter;
import com.belnevex.pro.hudongba.entity.PotentialCustomersListEntity;

class CallClickListener implements VisitorListAdapter.VisitorCallListener {
    final PotentialCustomersFragment fragment;

    CallClickListener(PotentialCustomersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, PotentialCustomersListEntity.VisitorListBean visitor) {
        DialogUtils.showTwoButtonNewDialog(fragment.getActivity(), "",
                "确定拨打电话:" + visitor.getJoinMobile() + "?", "确认",
                "取消", 17, new ConfirmCallListener(this, visitor), null);
    }
}
