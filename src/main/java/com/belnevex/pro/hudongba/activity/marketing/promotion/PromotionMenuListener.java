/*
 * Opens the per-row manage menu and places it above or below the tapped row depending on how much
 * screen is left under it. Each menu item gets a listener holding this object and the row's
 * promotion, through which it reaches the fragment.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.adapter.FormPromotionListAdapter.FormManageListener;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class PromotionMenuListener implements FormManageListener {
    final PromotionListFragment fragment;

    PromotionMenuListener(PromotionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onManageClick(View view, int position, RelativeLayout relativeLayout,
                              TextView nameTextView, TextView leftImg2TextView,
                              LuckDrawBean.PromotionListBean promotion) {
        final Rect rect = new Rect();
        relativeLayout.getGlobalVisibleRect(rect);

        Rect gnLayoutRect = new Rect();
        fragment.moreLayout.getHitRect(gnLayoutRect);
        int layoutHeight = gnLayoutRect.bottom - gnLayoutRect.top;

        // Space from the row's top to the display bottom minus a fixed 70 px; a 1920 px display
        // with the row top at 1500 gives 350.
        int height = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight()
                - rect.top - 70;

        // With 350 against a layoutHeight of 400 the menu goes above, at 1500 minus the 16 offset
        // minus 400; otherwise it starts the 9 offset below the row's top.
        if (height < layoutHeight) {
            // Both branches pass the state and four listeners in the same order; the edit, copy
            // and toggle listeners of each branch act the same.
            DialogHelper.showMoreMenu4(fragment.getActivity(),
                    rect.top - HudongbaUtils.dp2pxFloat(fragment.getActivity(), 16.0F) - layoutHeight,
                    promotion.getState(),
                    new EditFormClickListener(this, promotion),
                    new CopyPromotionClickListener(this, promotion),
                    new ToggleFormClickListener(this, promotion),
                    new DeleteMenuListener(this, promotion));

        } else {
            DialogHelper.showMoreMenu4(fragment.getActivity(),
                    rect.top + HudongbaUtils.dp2pxFloat(fragment.getActivity(), 9.0F),
                    promotion.getState(),
                    new EditFormMenuListener(this, promotion),
                    new CopyMenuListener(this, promotion),
                    new ToggleFormMenuListener(this, promotion),
                    new DeletePromotionListener(this, promotion));
        }
    }
}
