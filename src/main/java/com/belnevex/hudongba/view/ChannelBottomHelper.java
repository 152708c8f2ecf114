/*
 * Builds the grid of service channels shown at the bottom of a page and handles taps on them.
 * createView inflates the layout and hands it to bindChannels, which fills a three-column grid
 * from the cached channel list and sets its paddings by pageType. A tap logs a statistics event
 * and then takes one of three routes. It opens the channel's link, or sends the user to the login
 * activity when the channel needs login, or fetches a fresh link through ServiceLinkRequest with a
 * ChannelServiceCallback that later reads and clears selectedEntity.
 */
package com.belnevex.hudongba.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.api.service.ServiceLinkRequest;
import app.api.service.result.entity.ChannelPageServiceEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.adapter.ChannelPageServiceAdapter;
import com.belnevex.hudongba.utils.AppConfigCache;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.xrecylerview.FullyGridLayoutManager;

import java.util.List;

public class ChannelBottomHelper {

    Activity activity;
    private String pageType; // 1：频道页，2：首页

    public ChannelBottomHelper(Activity context, String pageType) {
        this.activity = context;
        this.pageType = pageType;
    }

    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * Returns null instead of an empty view when the cache holds no channels, so callers must
     * check the result before adding it.
     */
    public View createView() {
        View surface = View.inflate(activity, R.layout.layout_channel_bottom, null);
        if (!bindChannels(surface)) {
            return null;
        }
        return surface;
    }

    /**
     * Optional; when set, it is notified after a link is opened, either here or from
     * ChannelServiceCallback.
     */
    DismissCallback popup;

    /**
     * Returns false and leaves the view untouched when the cached list is null or empty.
     */
    public boolean bindChannels(View surface) {
        List<ChannelPageServiceEntity> channels = AppConfigCache.getChannelPageList();
        if (channels == null || channels.isEmpty()) {
            return false;
        }

        RecyclerView recyclerView = (RecyclerView) surface.findViewById(R.id.recyler_view);
        ImageView lineView = (ImageView) surface.findViewById(R.id.iv_line);
        recyclerView.setLayoutManager(new FullyGridLayoutManager(activity, 3));
        recyclerView.setNestedScrollingEnabled(false);
        // Page type "1" uses 25.0 here and 15.0 for the divider's side padding; any other value,
        // including "2" or null, uses 5.0 and 10.0.
        recyclerView.setPadding(0, 0, 0, HudongbaUtils.dp2px(activity, "1".equals(pageType) ? 25.0 : 5.0));
        int px = HudongbaUtils.dp2px(activity, "1".equals(pageType) ? 15.0 : 10.0);
        lineView.setPadding(px, 0, px, 0);
        ChannelPageServiceAdapter mAdapter = new ChannelPageServiceAdapter(activity);
        // The lambda routes every item tap to onItemClick along with the tapped entity.
        mAdapter.setOnItemClickListener((itemView, position, channelEntity) -> onItemClick(itemView, position, channelEntity));
        mAdapter.setItems(channels);
        recyclerView.setAdapter(mAdapter);

        return true;
    }

    private void onItemClick(View itemView, int position, ChannelPageServiceEntity channelEntity) {
        // Event names count from 1: position 0 on the channel page logs "channel_post_1". A
        // pageType other than "1" or "2" logs nothing.
        if ("1".equals(pageType)) {
            // 频道页埋点
            StatisticsUtils.onEvent("channel_post_" + (position + 1));
        } else if ("2".equals(pageType)) {
            // 首页底部频道
            StatisticsUtils.onEvent("home_post_" + (position + 1));
        }

        // Stored before branching so requestService knows which channel to fetch; it stays set on
        // the login and direct-open paths.
        selectedEntity = channelEntity;
        // serviceAuth "1" marks a channel that needs a logged-in user; the final else covers every
        // other value, including null.
        if ("1".equals(channelEntity.serviceAuth) && !HudongbaUtils.isLoggedIn()) {
            // 需要登录才能跳
            Intent intent = new Intent(activity, LoginByWechatActivity.class);
            // The login screen receives this activity's class name under "fromWhere".
            intent.putExtra("fromWhere", activity.getClass().getName());
            activity.startActivity(intent);
            return;
        } else if ("1".equals(channelEntity.serviceAuth)
                && HudongbaUtils.isLoggedIn()) {
            // A logged-in user with an empty link triggers a network fetch; on success the
            // callback, not this method, opens the page and notifies popup.
            if (HudongbaUtils.isNullOrEmpty(channelEntity.serviceLink)) {
                // 重新拉取serviceLink
                requestService();

            } else {
                HudongbaUtils.openWebDetails(activity, channelEntity.serviceLink, "");
                if (popup != null) {
                    popup.onDismiss();
                }
            }
        } else {
            // 直走
            HudongbaUtils.openWebDetails(activity, channelEntity.serviceLink, "");
            if (popup != null) {
                popup.onDismiss();
            }
        }
    }

    /**
     * The channel awaiting a link fetch; ChannelServiceCallback resets it to null on success and
     * on either error.
     */
    ChannelPageServiceEntity selectedEntity;

    public void requestService() {
        // Without a prior tap there is no channel to fetch, so the call does nothing.
        if (selectedEntity == null)
            return;

        new ServiceLinkRequest().requestServiceLink(selectedEntity.serviceCode, new ChannelServiceCallback(this));
    }
}
