/*
 * Opens a post's more-actions menu next to the tapped row. It records the post on the fragment,
 * measures the row's on-screen position against the menu layout's height, and shows the menu below
 * the row or, when space runs short, above it. Each menu entry gets its own small listener built
 * from this object and the post, and those listeners reach the fragment through the fragment
 * field.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.adapter.ManagePostHdbAdapter;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class PostMorePopupListener implements ManagePostHdbAdapter.ManageLayoutListener {
    /**
     * Fragment whose adapter, moreLayout and methods the entry listeners use through this field.
     */
    final MarketingManageFragment fragment;

    PostMorePopupListener(MarketingManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onManageClick(View view, int position, RelativeLayout layout, ResultManagePostEntityNew info) {
        // Recorded first so broadcasts caused by any menu action update this post.
        fragment.setSelectedPost(info, position);
        // 获取点击的view的坐标rect
        Rect rect = new Rect();
        // Global coordinates, so rect.top can be compared with the full display height.
        layout.getGlobalVisibleRect(rect);
        //更多操作布局的区域
        Rect rect2 = new Rect();
        // The hit rect's height is taken as the menu's height.
        fragment.moreLayout.getHitRect(rect2);
        int screenHeight = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight();
        //下方空间不足时弹窗显示在上方
        if ((screenHeight - rect.top - 70) < (rect2.bottom - rect2.top)) {
            // Above the row, the menu's y is rect.top minus 16dp converted to pixels, minus the
            // menu height, so its bottom sits just over the row.
            DialogHelper.showMoreMenu9(fragment.getActivity(), rect.top - HudongbaUtils.dp2pxFloat(fragment.getActivity(), 16) - (rect2.bottom - rect2.top),
                    "1",
                    info.infoState,//活动状态
                    new TopManageActionListener(this, info),
                    new ManagePartyAction4Listener(this, info),
                    new DeletePartyOnClickListener(this, info),
                    new SharePartyOnClickListener(this, info),
                    new SendMessageListener3(this),
                    new ManagePartyAction5ClickListener(this, info),
                    new ToggleActivityStateClickListener(this, info),
                    new TicketCodeSettingClickListener2(this, info),
                    new RepublishConfirmClickListener(this, info),
                    new DeleteClickListener(this, info, position));
        } else {
            // Below the row, the menu starts 9dp under the row's top. Both calls pass the same
            // "1", the state and ten listeners in matching slots, so a new entry must go at the
            // same slot in both.
            DialogHelper.showMoreMenu9(fragment.getActivity(), rect.top + HudongbaUtils.dp2pxFloat(fragment.getActivity(), 9), "1",
                    info.infoState,
                    new BottomManageActionListener(this, info),
                    new BottomManageAction4Listener(this, info),
                    new InfoIdClickListener(this, info),
                    new ShareOnClickListener(this, info),
                    new SendMessageOnClickListener(this),
                    new ManagePartyAction5Listener(this, info),
                    new ToggleActivityStateListener2(this, info),
                    new TicketCodeSettingListener3(this, info),
                    new RepublishConfirmListener2(this, info),
                    new DeletePartyListener4(this, info, position));
        }
    }
}
