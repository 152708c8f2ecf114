/*
 * Handles the reply to a first-page hot-party search for HomeSearchFragment. It writes the results
 * into the fragment's adapter, loading layout, page counter and list. The constructor copies the
 * fragment's areaId at request time, and onHotParties drops any reply whose copy no longer
 * matches, so a late reply cannot overwrite a newer area's list. Non-empty results are also cached
 * as JSON under a key built from the area id and the model name.
 */
package com.belnevex.hudongba.home;

import android.text.TextUtils;

import app.api.service.callback.HotPartyCallback;
import app.api.service.result.entity.HotPartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.CacheUtil;

import java.util.List;

class HomeSearchCallback implements HotPartyCallback {

    final HomeSearchFragment host;
    // The area this request was sent for; a reply for an area the user has left is dropped.
    final String areaId;

    HomeSearchCallback(HomeSearchFragment host) {
        this.host = host;
        this.areaId = host.areaId;
    }

    @Override
    public void onComplete() {
        // The null check lets completion run even when the fragment's list has not been set.
        // Otherwise the list jumps back to its first row.
        if (host.recyclerView != null) {
            host.recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onNetError(String errorMsg) {
        host.loadingLayout.setState(3);
    }

    @Override
    public void onDataError(ResultErrorEntity resultError) {
        host.loadingLayout.setState(3);
    }

    @Override
    public void onHotParties(List<HotPartyEntity> data, String hasNextPage) {
        // TextUtils.equals treats two nulls as equal, so a null area on both sides still counts as
        // a match.
        if (!TextUtils.equals(areaId, host.areaId)) {
            return;
        }
        //更新列表数据
        host.adapter.setItems(data);
        // Only a non-empty list is cached, so an empty reply never replaces a good cached list. An
        // empty reply shows state 3, the same state used for errors.
        if (data.size() > 0) {
            CacheUtil.putString(host.context, "home_search_list_cache_new" + host.areaId + host.modelName, JSON.toJSONString(data));
            host.loadingLayout.setState(0);
        } else {
            host.loadingLayout.setState(3);
        }
        // Only the exact string "1" means more pages exist. pageIndex becomes 2 so the next
        // load-more asks for page two. Any other value, including null, turns load-more off and
        // resets pageIndex to 1.
        if ("1".equals(hasNextPage)) {
            host.pageIndex = 2;
            host.recyclerView.setNoMore(false);
        } else {
            host.pageIndex = 1;
            host.recyclerView.setNoMore(true);
        }
    }

}
