/*
 * Scroll listener for the attention list that passes modelId to LoadMoreScrollListener and keeps
 * the fragment; it adds no behaviour of its own.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.utils.LoadMoreScrollListener;

/**
 * @Description： 首页关注：列表滚动监听器
 */

class HomeScrollListener extends LoadMoreScrollListener {
    private final HomeAttentionFragment homeFragment;

    HomeScrollListener(HomeAttentionFragment homeFragment, String modelId) {
        super(modelId);
        this.homeFragment = homeFragment;
    }

}
