package com.belnevex.hudongba.activity;

import com.belnevex.hudongba.event.RecordData;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页刷新监听
 */
class HomeRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final TabNewHomeActivity activity;

    HomeRefreshListener(TabNewHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Reloads recommendations and sends the current scrollOffset, as decimal text in description,
     * through EventBus before calling finishRefresh(2000) on the layout.
     */
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        this.activity.showRefreshAnimation();
        this.activity.refreshRecommendData();
        RecordData recordData = new RecordData();
        recordData.description = String.valueOf(this.activity.scrollOffset);
        EventBus.getDefault().post(recordData);
        refreshLayout.finishRefresh(2000);
    }
}
