/*
 * Positions the add-element popup next to the tapped row icon. It takes the parent layout's height
 * as the popup's height and compares it with the room below the icon's top on the display.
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

/**
 *         下方位置不够显示在上方，位置够显示在下方
 */
class PopupPositionListener implements FormListAdapter.RowAddCallback {
    final CreationVotePatryActivity activity;

    PopupPositionListener(CreationVotePatryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRowAdd(View v, int postion, LinearLayout ll_operation, ImageView iv, List<CommonElementListEntity> entities) {
        //得到在屏上的位置
        Rect rect = new Rect();
        iv.getGlobalVisibleRect(rect);
        Rect rciycleRect = new Rect();
        activity.parentLayout.getHitRect(rciycleRect);

        //屏幕的高度
        int windowsHight = activity.getWindowManager().getDefaultDisplay().getHeight();
        // The popup needs its height plus a 70 px margin below the icon top. For example, a 1920
        // screen, an icon top of 1500 and a 600 popup give 350 < 600, so the popup opens above at
        // 1500 minus 29 dp minus 600, with mode "2".
        if (windowsHight - rect.top - 70 < (rciycleRect.bottom - rciycleRect.top)) {
            activity.showElementDialog(rect.top - HudongbaUtils.dp2pxFloat(activity.activity, 29.0F) - (rciycleRect.bottom - rciycleRect.top), "2", postion, "1");
        } else {
            activity.showElementDialog(rect.top + HudongbaUtils.dp2pxFloat(activity.activity, 2.0F), "1", postion, "1");
        }
    }
}
