/*
 * Opens the manage popup for one promotion row, placing it above the row when there is too little
 * room below and below the row otherwise. Each menu entry gets its own listener that holds this
 * instance and the bean and reaches the fragment through the menuListener field. For each entry,
 * the two branches pass listener classes that behave the same way.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.adapter.LuckDrawAdapter;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class PromotionItemMenuListener implements LuckDrawAdapter.LuckDrawManageListener {

    final LuckDrawFragment fragment;

    PromotionItemMenuListener(LuckDrawFragment luckDrawFragment) {
        this.fragment = luckDrawFragment;
    }

    @Override
    public void onManageClick(View view, int position, RelativeLayout itemLayout, TextView textView1, TextView textView2, LuckDrawBean.PromotionListBean bean) {
        Rect rect1 = new Rect();
        itemLayout.getGlobalVisibleRect(rect1);
        Rect rect2 = new Rect();
        this.fragment.moreLayout.getHitRect(rect2);
        // The room below is the display height minus the row's top minus 70 px, compared with
        // moreLayout's height. For example, 1920-1600-70=250 is less than a 400 px layout, so the
        // y passed is 1600 minus the dp2pxFloat value for 16.0f minus 400.
        if ((this.fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight() - rect1.top) - 70 < rect2.bottom - rect2.top) {
            DialogHelper.showMoreMenu5(this.fragment.getActivity(), (rect1.top - HudongbaUtils.dp2pxFloat(this.fragment.getActivity(), 16.0f)) - (rect2.bottom - rect2.top), bean.getState(), new SharePromotionListener(this, bean), new CreateGroupPartyListener(this, bean), new CopyPromotionListener(this, bean), new TicketCodeSettingMenuListener(this, bean), new GroupToggleMenuListener(this, bean), new DeletePromotionMenuListener(this, bean));
        } else {
            // When there is enough room, the popup goes just below the row's top, offset by the
            // dp2pxFloat value for 9.0f.
            DialogHelper.showMoreMenu5(this.fragment.getActivity(), rect1.top + HudongbaUtils.dp2pxFloat(this.fragment.getActivity(), 9.0f), bean.getState(), new SharePromotionMenuListener(this, bean), new CreateGroupPartyMenuListener(this, bean), new CopyPromotionMenuListener(this, bean), new TicketCodeSettingListener2(this, bean), new GroupToggleListener(this, bean), new DeletePromotionListener2(this, bean));
        }
    }
}
