/*
 * Receives one channel's home category list and compares it with the cached copy shown earlier.
 * Only on a difference does it replace classifyList and moreButtonFlag, rewrite the cache and send
 * message 101 to the activity's handler. loadingLayout is touched only while hasCache is false, so
 * a cached list on screen survives failures and empty replies.
 */
package com.belnevex.hudongba.activity;

import android.text.TextUtils;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HomeClassify;
import app.api.service.result.entity.HomeClassifyCacheEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;

import java.util.List;

/**
 * 获取首页分类的回调
 */
class HomeClassifyCallback extends ResultCallbackAdapter<HomeClassify> {
    /**
     * Cached entity passed in for comparison; when null, the reply always takes the update path.
     */
    final HomeClassifyCacheEntity cachedClassify;
    final TabNewHomeActivity activity;

    HomeClassifyCallback(TabNewHomeActivity activity, HomeClassifyCacheEntity homeClassifyCacheEntity) {
        this.activity = activity;
        this.cachedClassify = homeClassifyCacheEntity;
    }

    @Override
    public void onComplete(String isMoreButtonFlag, List<HomeClassify> classifyList) {
        // An empty reply changes no data; without a cache it sets state 3, the same state used for
        // data and network errors.
        if (classifyList.size() <= 0) {
            if (!this.activity.hasCache) {
                //如果没有设置过state，即缓存未显示
                this.activity.loadingLayout.setState(3);
            }
            return;
        }
        boolean isSameClassify = false;

        // Counts as unchanged only when a cache was shown, the more-button flags match by
        // TextUtils.equals (two nulls are equal) and isSameClassifyList accepts both lists.
        if (this.activity.hasCache && cachedClassify != null
                && TextUtils.equals(isMoreButtonFlag, cachedClassify.isMoreButton) && this.activity.isSameClassifyList(cachedClassify.list, classifyList)) {
            isSameClassify = true;
        }
        //缓存存在与网络请求数据完全一致，直接返沪
        if (isSameClassify) {
            if (!this.activity.hasCache) {//如果没有缓存，之前设置过state
                this.activity.loadingLayout.setState(3);
            }
        } else {//数据有变化，显示新数据
            this.activity.moreButtonFlag = isMoreButtonFlag;
            this.activity.classifyList.clear();
            this.activity.classifyList.addAll(classifyList);
            HomeClassifyCacheEntity cacheEntity = new HomeClassifyCacheEntity();
            cacheEntity.list = classifyList;
            cacheEntity.isMoreButton = isMoreButtonFlag;
            // The key ends with channelId, so each channel keeps its own cache; the flag is stored
            // with the list so the next comparison can check both.
            CacheUtil.putString(MainApplication.appContext, "home_classify_list_cacheNew680" + this.activity.channelId, JSON.toJSONString(cacheEntity));
            this.activity.handler.sendEmptyMessage(101);
        }
    }

    @Override
    public void onBeginConnect() {
        if (!this.activity.hasCache) {
            this.activity.loadingLayout.setState(4);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        if (!this.activity.hasCache) {
            this.activity.loadingLayout.setState(3);
        }
    }

    @Override
    public void onNetError(String error) {
        if (!this.activity.hasCache) {
            this.activity.loadingLayout.setState(3);
        }
    }
}
