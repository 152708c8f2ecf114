/*
 * Shows a cause popup next to a tapped row's tip icon. It measures the icon's on-screen top and
 * the height of the row's layout. If the space below the icon, minus an 80-pixel margin, is less
 * than that height, it scrolls the list up by that height and places the popup that much higher.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnevex.pro.hudongba.adapter.SignUpAdapter;
import com.belnevex.pro.hudongba.entity.SignUpBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class TipsPositionListener implements SignUpAdapter.SignUpCauseListener {
    final PromotionListFragment2 fragment;

    TipsPositionListener(PromotionListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCauseClick(View v, final int position, ImageView imageView, LinearLayout linearLayout, SignUpBean.PromotionListBean bean) {
        Rect r = new Rect();
        imageView.getGlobalVisibleRect(r);
        Rect rect = new Rect();
        linearLayout.getHitRect(rect);
        int height = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // For example, with a 1920-pixel display, an icon top of 1700 and a layout height of 300:
        // 1920 - 1700 - 80 = 140, which is less than 300. The list scrolls by 300 and the popup is
        // placed at 1400.
        if (height - r.top - 80 < rect.bottom - rect.top) {
            fragment.recyclerView.smoothScrollBy(0, rect.bottom - rect.top);
            DialogHelper.showCauseDialog(fragment.getActivity(), r.top - (rect.bottom - rect.top), bean.getCause());
        } else {
            DialogHelper.showCauseDialog(fragment.getActivity(), r.top, bean.getCause());
        }
    }
}
