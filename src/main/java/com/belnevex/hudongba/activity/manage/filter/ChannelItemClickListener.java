/*
 * Turns a tap on a channel row into the channel operation menu, placed from the row's on-screen
 * position.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.graphics.Rect;
import android.view.View;

import app.api.service.result.entity.ChannelDataEntity;

import com.belnevex.hudongba.adapter.ChannelAdapter2;
import com.belnevex.hudongba.utils.HudongbaUtils;

class ChannelItemClickListener implements ChannelAdapter2.OnChannelClickListener {
    final SignUpChannelFragment owner;

    ChannelItemClickListener(SignUpChannelFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onChannelClick(View view, int position, ChannelDataEntity.DataChannelListBean bean) {
        Rect outRect = new Rect();
        view.getGlobalVisibleRect(outRect);

        // An empty channelId selects menu source "1", otherwise "2". The menu's y is the row's
        // visible top minus 26dp in pixels, for example top 400 with 26dp as 52px gives 348.
        if (HudongbaUtils.isNullOrEmpty(bean.getChannelId())) {
            owner.showChannelDialog(bean, "1", outRect.top - HudongbaUtils.dp2px(owner.getActivity(), 26.0));
        } else {
            owner.showChannelDialog(bean, "2", outRect.top - HudongbaUtils.dp2px(owner.getActivity(), 26.0));
        }
    }
}
