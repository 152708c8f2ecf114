/*
 * Pull-down refresh and pull-up paging each have their own callback.
 */
package com.belnevex.hudongba.view.xrecylerview;

/**
 * XRecyclerView 的下拉刷新和上拉加载更多回调。
 */
public interface XRecyclerListener {

    void onRefresh();

    void onLoadMore();
}
