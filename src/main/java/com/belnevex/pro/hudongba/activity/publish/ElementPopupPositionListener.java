/*
 * Places the add-element popup next to a row's add icon, opening it above or below depending on
 * how much screen is left under the icon.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.adapter.FormListAdapter;
import com.belnevex.pro.hudongba.entity.CommonElementListEntity;

import java.util.List;

class ElementPopupPositionListener implements FormListAdapter.RowAddCallback {
    final CreationFormPartyActivity activity;

    ElementPopupPositionListener(CreationFormPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRowAdd(View outView, int inPos, LinearLayout inParentView, ImageView inAddView, List<CommonElementListEntity> data) {
        Rect addViewRect = new Rect();
        inAddView.getGlobalVisibleRect(addViewRect);

        Rect parentRect = new Rect();
        activity.parentLayout.getHitRect(parentRect);

        // If the space from the icon's top to the screen bottom, less 70 pixels, is smaller than
        // parentLayout's height, the popup opens above with "2". For example, a 1920 screen, an
        // icon top of 1500 and a parent height of 400 give 350 < 400, so the popup goes at 1500 −
        // 29dp − 400.
        if ((activity.getWindowManager().getDefaultDisplay().getHeight() - addViewRect.top - 70) < (parentRect.bottom - parentRect.top)) {
            activity.showElementDialog(addViewRect.top - HudongbaUtils.dp2pxFloat(activity.activity, 29) - (parentRect.bottom - parentRect.top), "2", inPos, "1");
        } else {
            activity.showElementDialog(addViewRect.top + HudongbaUtils.dp2pxFloat(activity.activity, 2), "1", inPos, "1");
        }
    }
}
