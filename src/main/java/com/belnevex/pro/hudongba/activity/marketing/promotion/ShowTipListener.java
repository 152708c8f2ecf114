/*
 * Shows a promotion's cause text in a popup next to the tapped info icon, moving it up and
 * scrolling the list when the popup would not fit below.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnevex.pro.hudongba.adapter.FormPromotionListAdapter;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class ShowTipListener implements FormPromotionListAdapter.FormCauseListener {
    final PromotionListFragment fragment;

    ShowTipListener(PromotionListFragment promotionListFragment) {
        this.fragment = promotionListFragment;
    }

    @Override // com.belnevex.pro.hudongba.adapter.FormPromotionListAdapter.FormCauseListener
    public void onCauseClick(View v, int position, ImageView iv_info, LinearLayout dialog_container, LuckDrawBean.PromotionListBean promotion) {
        Rect outRect1 = new Rect();
        iv_info.getGlobalVisibleRect(outRect1);
        Rect outRect2 = new Rect();
        dialog_container.getHitRect(outRect2);
        // Space below the icon is the display height minus the icon's top minus 80. For example,
        // height 1920 and top 1700 leave 140; a 300-high container does not fit, so the list
        // scrolls by 300.
        if ((this.fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight() - outRect1.top) - 80 < outRect2.bottom - outRect2.top) {
            this.fragment.recyclerView.smoothScrollBy(0, outRect2.bottom - outRect2.top);
            // The popup is drawn one container height above the icon, at 1700 - 300 = 1400 in that
            // example.
            DialogHelper.showCauseDialog(this.fragment.getActivity(), outRect1.top - (outRect2.bottom - outRect2.top), promotion.getCause());
            return;
        }
        DialogHelper.showCauseDialog(this.fragment.getActivity(), outRect1.top, promotion.getCause());
    }
}
