/*
 * Receives the first page of nearby parties for NearbyFragment. It shows the loading state on
 * connect, then either puts the items in the adapter, scrolls to the top and shows the location
 * title, or shows an empty message. It sets the fragment's page from the hasNext flag, and after
 * each response one second later it starts a DelayedRefreshHandler that submits the cached view
 * records. Both error types set loading state 3.
 */
package com.belnevex.hudongba.home;

import android.view.View;

import app.api.service.callback.NearPartyListener;
import app.api.service.result.entity.NearPartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.StringHelper;

import java.util.List;

class NearPartyCallback implements NearPartyListener {
    final NearbyFragment fragment;

    NearPartyCallback(NearbyFragment f) { fragment = f; }

    @Override
    public void onBeginConnect() {
        fragment.loadingLayout.setState(4);
    }

    @Override
    public void onNearPartiesLoaded(List<NearPartyEntity> items, String hasNext) {
        int size = items.size();
        if (size > 0) {
            fragment.adapter.setItems(items);
            // 滑动到顶部
            fragment.scrollToHead();
            fragment.recyclerView.setNoMore(false);
            fragment.loadingLayout.setState(0);
            // AppConfig.qqLoginState is shown as the location name. When it is blank or null, the
            // title says that location service is off.
            if (!StringHelper.isBlankOrNull(AppConfig.qqLoginState)) {
                // 有定位服务
                fragment.locationTitle.setText("当前：" + AppConfig.qqLoginState);
            } else {
                // 没定位服务
                fragment.locationTitle.setText("当前：" + "未开启定位服务");
            }
            fragment.locationTitle.setVisibility(View.VISIBLE);
        } else {
            fragment.loadingLayout.setEmptyText("木有啊~");
            fragment.loadingLayout.setState(3);
        }

        if ("1".equals(hasNext)) {
            // 有更多数据
            fragment.page = 2;
        } else {
            fragment.page = 1;
            fragment.recyclerView.setNoMore(true);
        }

        /*上传列表中view_record*/
        DelayedRefreshHandler handler = new DelayedRefreshHandler(this);
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onNetError(String error) {
        fragment.loadingLayout.setState(3);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        fragment.loadingLayout.setState(3);
    }
}
