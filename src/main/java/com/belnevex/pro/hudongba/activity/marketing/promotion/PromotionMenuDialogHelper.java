/*
 * Decides where a row's action menu appears and which listeners it carries. It compares the room
 * below the tapped row with the height of the fragment's moreLayout. If the menu does not fit, it
 * opens above the row with the above-set listeners (EditPromotionAbove, CopyDialog,
 * ShelfToggleAbove, DeleteDialog3). Otherwise it opens below with the Below listeners. Each
 * listener gets this helper and the row's promotion, and reaches the fragment through the helper's
 * fragment field.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.adapter.SignUpAdapter;
import com.belnevex.pro.hudongba.entity.SignUpBean;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class PromotionMenuDialogHelper implements SignUpAdapter.SignUpManageListener {

    final PromotionListFragment2 fragment;

    PromotionMenuDialogHelper(PromotionListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onManageClick(View view, int position, RelativeLayout layout, TextView textView, TextView textView1, SignUpBean.PromotionListBean promotionListBean) {

        Rect layoutRect = new Rect();
        // Screen coordinates of the tapped row's layout; only its top edge is used.
        layout.getGlobalVisibleRect(layoutRect);

        Rect moreRect = new Rect();
        fragment.moreLayout.getHitRect(moreRect);

        // A fixed 70 px allowance for the status bar, not a measured value.
        int statusBarHeight = 70;
        int screenHeight = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight();//屏幕高度
        int topY = layoutRect.top;//点击位置距离top高度

        // Example: a screen height of 1920 and a row top of 1600 give 1920 - 1600 - 70 = 250 px of
        // room.
        int comHeight = screenHeight - topY - statusBarHeight;//可用屏幕高度

        int windowHeight = moreRect.bottom - moreRect.top;//弹窗的高度

        // With a 300 px menu, 250 < 300, so the menu opens above at 1600 - (16 dp in px) - 300,
        // which is 1252 if 16 dp is 48 px. Otherwise it opens 9 dp below the row's top.
        if (comHeight < windowHeight) {//向上显示
            DialogHelper.showMoreMenu4(fragment.getActivity(), layoutRect.top
                    - HudongbaUtils.dp2pxFloat(fragment.getActivity(), 16.0F) - windowHeight,
                    promotionListBean.getState(),
                    new EditPromotionAboveListener(this, promotionListBean),
                    new CopyDialogListener(this, promotionListBean),
                    new ShelfToggleAboveListener(this, promotionListBean),
                    new DeleteDialogListener3(this, promotionListBean));
        } else {//向下显示
            DialogHelper.showMoreMenu4(fragment.getActivity(),
                    layoutRect.top + HudongbaUtils.dp2pxFloat(fragment.getActivity(), 9.0F),
                    promotionListBean.getState(),
                    new EditPromotionBelowListener(this, promotionListBean),
                    new CopyDialogBelowListener(this, promotionListBean),
                    new ShelfToggleBelowListener(this, promotionListBean),
                    new DeleteDialogBelowListener(this, promotionListBean));
        }

    }
}
