/*
 * Delayed network-error path of a pull refresh: closes the refresh and shows the toast after
 * LocalCityRefreshCallback's one-second wait.
 */
package com.belnevex.hudongba.home;

class NetworkErrorToast implements Runnable {
    final LocalCityRefreshCallback owner;

    NetworkErrorToast(LocalCityRefreshCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        owner.fragment.recyclerView.refreshComplete();
        owner.fragment.showToast("网络不给力", 0);
    }
}
