/*
 * Shows the shield-cause popup for a post row, placed at the screen top of the tapped icon. If the
 * room below the icon, minus a 300 margin converted with px2dp, is smaller than the details
 * layout's height, the list first scrolls by that height. The popup is then raised by the same
 * amount so it stays beside the icon.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.adapter.ManagePostHdbAdapter;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class PostPopupListener implements ManagePostHdbAdapter.CauseItemListener {
    final MarketingManageFragment fragment;

    PostPopupListener(MarketingManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCauseClick(View v, int position, ImageView imageView, LinearLayout detailsLayout, ResultManagePostEntityNew rmpen) {
        Rect rect = new Rect();
        imageView.getGlobalVisibleRect(rect);
        Rect shieldLayoutRect = new Rect();
        detailsLayout.getHitRect(shieldLayoutRect);
        // Example: display 1920, icon top 1500 and a margin of 100 leave 320. A details layout 400
        // high is taller than that, so the list scrolls by 400 and the popup opens at 1100.
        if (fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight() - rect.top
                - HudongbaUtils.px2dp(fragment.getActivity(), 300.0) < shieldLayoutRect.bottom - shieldLayoutRect.top) {
            fragment.recyclerView.smoothScrollBy(0, shieldLayoutRect.bottom - shieldLayoutRect.top);
            DialogHelper.showCauseDialog(fragment.getActivity(),
                    rect.top - (shieldLayoutRect.bottom - shieldLayoutRect.top),
                    rmpen.shield_cause);
        } else {
            DialogHelper.showCauseDialog(fragment.getActivity(), rect.top, rmpen.shield_cause);
        }
    }
}
