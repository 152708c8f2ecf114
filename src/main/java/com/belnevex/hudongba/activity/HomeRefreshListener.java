package com.belnevex.hudongba.activity;

import com.belnevex.hudongba.event.RecordData;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页刷新监听
 */
class HomeRefreshListener implements com.scwang.smartrefresh.layout.d.c_2 {
    final TabNewHomeActivity activity;

    HomeRefreshListener(TabNewHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Reloads recommendations and sends the current scrollOffset, as decimal text in description,
     * through EventBus before calling g(2000) on the layout.
     */
    @Override
    public void a_(com.scwang.smartrefresh.layout.a.h refreshLayout) {
        this.activity.showRefreshAnimation();
        this.activity.refreshRecommendData();
        RecordData recordData = new RecordData();
        recordData.description = String.valueOf(this.activity.scrollOffset);
        EventBus.getDefault().post(recordData);
        refreshLayout.g(2000);
    }
}
