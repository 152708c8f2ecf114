/*
 * Moves the fragment's list screen through one channel-list request. While connecting, the filter
 * area is swapped for the spinner. On success the JSON reply is parsed, the list goes to the
 * adapter and the state options, the views scroll when asked, and then statistics are requested.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ChannelDataEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

/**
 * 渠道列表响应回调
 */
class ChannelListCallback extends ResultCallbackAdapter {
    final SignUpChannelFragment owner;
    /**
     * Set per request; a successful load scrolls the views only when this is true.
     */
    final boolean scrollToTop;

    ChannelListCallback(SignUpChannelFragment owner, boolean scrollToTop) {
        this.owner = owner;
        this.scrollToTop = scrollToTop;
    }

    @Override
    public void onComplete(Object result) {
        onChannelsLoaded((String) result);
    }

    @Override
    public void onBeginConnect() {
        owner.screenLayout.setVisibility(View.GONE);
        owner.loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * On either failure the filter area and the spinner are hidden, the retry layout is shown and
     * the old list data is kept.
     */
    @Override
    public void onDataError(ResultErrorEntity error) {
        LogUtils.log(SignUpChannelFragment.TAG, "onDataError-channel" + HudongbaUtils.toJson(error));
        owner.screenLayout.setVisibility(View.GONE);
        owner.loadingLayout.setVisibility(View.GONE);
        owner.errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNetError(String error) {
        owner.screenLayout.setVisibility(View.GONE);
        owner.loadingLayout.setVisibility(View.GONE);
        owner.errorLayout.setVisibility(View.VISIBLE);
    }

    public void onChannelsLoaded(String resultClass) {
        super.onComplete(resultClass);
        LogUtils.log(SignUpChannelFragment.TAG, "onComplete-channel" + resultClass);
        owner.screenLayout.setVisibility(View.VISIBLE);
        owner.emptyLayout.setVisibility(View.GONE);
        // Gson throws on text that is not valid JSON, and the steps below then do not run.
        ChannelDataEntity entity = new Gson().fromJson(resultClass, ChannelDataEntity.class);
        // The same list object goes to the adapter and to buildStateOptions.
        owner.channelList = entity.getDataChannelList();
        owner.channelAdapter.updateChannels(owner.channelList);
        owner.buildStateOptions(owner.channelList);
        if (scrollToTop) {
            // Posted instead of run inline, so it runs after this method and the adapter update
            // have returned.
            owner.handler.post(new ScrollToTopRunnable(this));
        }
        // Statistics are requested only after a successful list load.
        owner.requestStatistics();
    }
}
