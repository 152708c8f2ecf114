/*
 * Shows a promotion's cause text in a popup placed at the tapped icon's screen top, and first
 * scrolls the list when the popup would not fit below the icon.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnevex.pro.hudongba.adapter.LuckDrawAdapter;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class PromotionCauseTipListener implements LuckDrawAdapter.LuckDrawCauseListener {

    final LuckDrawFragment fragment;

    PromotionCauseTipListener(LuckDrawFragment luckDrawFragment) {
        this.fragment = luckDrawFragment;
    }

    @Override
    public void onCauseClick(View view, int position, ImageView imageView, LinearLayout linearLayout, LuckDrawBean.PromotionListBean bean) {
        Rect rect1 = new Rect();
        imageView.getGlobalVisibleRect(rect1);
        Rect rect2 = new Rect();
        linearLayout.getHitRect(rect2);
        // The room below is the display height minus the icon's top minus 80 px, and only the
        // layout's height is compared with it. With a display height of 1920, a top of 1700 and a
        // 300 px layout, 1920-1700-80=140 < 300, so the list scrolls by 300 px and the dialog is
        // placed at 1700-300=1400.
        if ((this.fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight() - rect1.top) - 80 < rect2.bottom - rect2.top) {
            this.fragment.recyclerView.smoothScrollBy(0, rect2.bottom - rect2.top);
            DialogHelper.showCauseDialog(this.fragment.getActivity(), rect1.top - (rect2.bottom - rect2.top), bean.getCause());
            return;
        }
        DialogHelper.showCauseDialog(this.fragment.getActivity(), rect1.top, bean.getCause());
    }
}
