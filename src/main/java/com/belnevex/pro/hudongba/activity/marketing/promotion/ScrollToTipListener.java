/*
 * Shows a row's cause text in a floating dialog when the cause icon is tapped. When there is too
 * little room below the icon, it scrolls the list up by the tip's height and places the dialog
 * that much higher.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnevex.pro.hudongba.adapter.PromotionListAdapter;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class ScrollToTipListener implements PromotionListAdapter.CauseListener {
    final FissionListFragment fragment;

    ScrollToTipListener(FissionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCauseClick(View v, int position, ImageView causeImage, LinearLayout causeLayout, LuckDrawBean.PromotionListBean bean) {
        Rect rect = new Rect();
        // rect.top is the icon's top in screen coordinates and anchors the dialog.
        causeImage.getGlobalVisibleRect(rect);

        Rect rect1 = new Rect();
        causeLayout.getHitRect(rect1);
        int height = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // Uses an 80 px margin. Example: screen 1920, rect.top 1800, tip height 300 gives 1920 -
        // 1800 - 80 = 40, which is less than 300, so the list scrolls 300 px and the dialog is
        // placed at 1800 - 300 = 1500.
        if (height - rect.top - 80 < rect1.bottom - rect1.top) {
            fragment.recyclerView.smoothScrollBy(0, rect1.bottom - rect1.top);
            DialogHelper.showCauseDialog(fragment.getActivity(), rect.top - (rect1
                    .bottom - rect1.top), bean.getCause());
        } else {
            // With enough space, the dialog sits at the icon's own top.
            DialogHelper.showCauseDialog(fragment.getActivity(), rect.top, bean.getCause());
        }
    }
}
