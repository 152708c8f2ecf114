package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.BaseTransListener;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

/**
 * 详细刷新回调
 */
class JoinDetailsRefreshCallback extends BaseTransListener {

    final PartyJoinDetailsActivity activity;

    JoinDetailsRefreshCallback(PartyJoinDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onEvent(Object data) {
        // The current page is read before refreshVouchers rebuilds the pager and restored afterwards
        // without animation. A silent refresh therefore keeps the same ticket on screen. Errors
        // are ignored.
        int position = activity.viewPager.getCurrentItem();
        List ticketList = (List) data;
        // 填充凭证
        activity.refreshVouchers(ticketList);
        activity.viewPager.setCurrentItem(position, false);
    }

    @Override
    public void onNetError(String errMsg) {
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
    }
}
