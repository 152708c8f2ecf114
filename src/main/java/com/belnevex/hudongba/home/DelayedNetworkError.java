/*
 * Runnable that HotPartyCallback posts to end the pull-to-refresh and show the network toast once
 * the minimum refresh time has passed.
 */
package com.belnevex.hudongba.home;

/**
 * 延迟显示网络错误
 */
class DelayedNetworkError implements Runnable {
    final HotPartyCallback outer;

    DelayedNetworkError(HotPartyCallback callback) {
        outer = callback;
    }

    @Override
    public void run() {
        outer.hotFragment.recyclerView.refreshComplete();
        // 提示网络错误
        outer.hotFragment.showToast("网络不给力", 0);
    }
}
