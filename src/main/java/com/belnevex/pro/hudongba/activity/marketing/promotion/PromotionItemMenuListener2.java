/*
 * Opens the per-row menu for a LuckDrawFragment2 promotion, placed above or below the row's more
 * button. It measures the button on screen and the fragment's moreLayout, then calls
 * DialogHelper.showMoreMenu5 with the item's state and six listeners. All six are bound to this
 * object and the item, and each reaches the fragment through this object's fragment field, so the
 * set passed depends on which branch runs.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.adapter.PromotionListAdapter2;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class PromotionItemMenuListener2 implements PromotionListAdapter2.PromotionManageListener {
    final LuckDrawFragment2 fragment;

    PromotionItemMenuListener2(LuckDrawFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onManageClick(View v, int position, RelativeLayout rl_more,
                              TextView tv_more, TextView tv_url, final LuckDrawBean.PromotionListBean item) {
        Rect rect = new Rect();
        // rect.top is the button's top in screen coordinates; the space check compares it with the
        // display height.
        rl_more.getGlobalVisibleRect(rect);
        Rect rect2 = new Rect();
        // Only moreLayout's height, bottom minus top, is used, as the expected menu height.
        fragment.moreLayout.getHitRect(rect2);
        // Show the menu above the item when there is not enough room below it
        if (fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight() - rect.top - 70 < rect2.bottom - rect2.top) {
            // Example: display 1920, top 1600, menu height 400: 1920 - 1600 - 70 = 250, which is
            // less than 400, so the menu is drawn at 1600 - 16dp - 400.
            DialogHelper.showMoreMenu5(
                    fragment.getActivity(),
                    rect.top - HudongbaUtils.dp2pxFloat(fragment.getActivity(), 16.0F) - (rect2.bottom - rect2.top),
                    item.getState(),
                    new SharePromotionListener2(this, item),
                    new OpenLotteryEditListener(this, item),
                    new ConfirmCopyPromotionListener2(this, item),
                    new OpenTicketCodeSettingFromMenuListener(this, item),
                    new ToggleSignUpMenuListener(this, item),
                    new DeletePromotionMenuListener2(this, item));
        } else {
            // Example: a top of 500 leaves 1920 - 500 - 70 = 1350, not less than 400, so the menu
            // starts 9dp under the button's top, at 500 + 9dp.
            DialogHelper.showMoreMenu5(
                    fragment.getActivity(),
                    rect.top + HudongbaUtils.dp2pxFloat(fragment.getActivity(), 9.0F),
                    item.getState(),
                    new SharePromotionMenuListener2(this, item),
                    new OpenLotteryEditMenuListener(this, item),
                    new CopyPromotionMenuListener2(this, item),
                    new OpenTicketCodeSettingListener(this, item),
                    new ToggleSignUpListener2(this, item),
                    new ConfirmDeletePromotionListener2(this, item));
        }
    }
}
