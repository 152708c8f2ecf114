/*
 * Opens a per-item action popup when a promotion row's manage control is tapped, placing it below
 * the control or, if the space below is too small, above it. Each branch builds its own set of
 * nine click handlers. Every handler holds this object, reaching the fragment through it, and most
 * also hold the row's bean. The bean's state is passed to the menu along with the handlers.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.adapter.PromotionListAdapter;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class ItemMenuListener implements PromotionListAdapter.ManageListener {
    final FissionListFragment fragment;

    ItemMenuListener(FissionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onManageClick(View v, int position, RelativeLayout manageLayout, TextView manageText, TextView manageDate, LuckDrawBean.PromotionListBean bean) {
        // Screen coordinates of the tapped manage layout; rect.top is the vertical anchor for the
        // popup.
        Rect rect = new Rect();
        manageLayout.getGlobalVisibleRect(rect);

        Rect popupRect = new Rect();
        // Only the popup layout's height is used from this rect, as bottom minus top.
        fragment.moreLayout.getHitRect(popupRect);

        int height = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // If the space below the control, less a 70 px margin, is smaller than the popup, it opens
        // above. Example: screen height 1920, rect.top 1700, popup height 400 gives 1920 - 1700 -
        // 70 = 150, which is less than 400, so it opens above at 1700 - 16dp - 400, or 1252 px
        // when 16dp is 48 px.
        if (height - rect.top - 70 < popupRect.bottom - popupRect.top) {

            //向上移动悬浮菜单
            DialogHelper.showMoreMenu8(fragment.getActivity(), rect.top - HudongbaUtils.dp2pxFloat(fragment.getActivity(), 16F) - (popupRect
                    .bottom - popupRect.top), bean.getState(),
                    new OpenOverviewListener(this, bean),
                    new ShareLinkCopyListener(this, bean),
                    new OpenDistributionUsersCopyListener(this, bean),
                    new EmptyActionListener(this),
                    new OpenTicketSettingCopyListener(this, bean),
                    new EditPartyCopyListener(this, bean),
                    new CopyActivityDialogListener(this, bean),
                    new ToggleSignUpCopyListener(this, bean),
                    new DeletePromotionClickListener(this, bean));
        } else {

            // With enough room, the popup opens 9dp below the control's top edge.
            DialogHelper.showMoreMenu8(fragment.getActivity(), rect.top + HudongbaUtils.dp2pxFloat(fragment.getActivity(), 9F), bean.getState(),
                    new OpenOverviewClickListener(this, bean),
                    new ShareLinkListener(this, bean),
                    new OpenDistributionUsersListener2(this, bean),
                    new EmptyClickListener3(this),
                    new OpenTicketSettingListener(this, bean),
                    new EditPartyListener(this, bean),
                    new CopyActivityConfirmListener(this, bean),
                    new ToggleSignUpListener(this, bean),
                    new DeleteItemListener(this, bean));
        }
    }
}
