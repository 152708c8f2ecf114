/*
 * Receives a recommend entity from the fragment's rx subscription, shows it, ends the refresh
 * indicator and releases the subscription. A non-null value shows the ad items and ends the
 * first-load phase. A null value only changes the loading layout, and only during the first load.
 */
package com.belnevex.hudongba.home;

import app.api.service.result.entity.HomeRecommendNewEntity;

import rx.Observer;

class HomeRecommendSubscriber implements Observer {
    final HomeRecommendFragment fragment;

    HomeRecommendSubscriber(HomeRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object value) {
        onDataLoaded((HomeRecommendNewEntity) value);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // Errors also release the subscription, but leave the refresh indicator and the loading
        // layout as they are.
        if (fragment.subscription != null) {
            fragment.subscription.unsubscribe();
            fragment.subscription = null;
        }
    }

    public void onDataLoaded(HomeRecommendNewEntity result) {
        if (result != null) {
            fragment.showAdItems(result);

            fragment.firstLoad = false;
            if (fragment.loadingLayout != null)
                fragment.loadingLayout.setState(0);
        } else {
            if (fragment.firstLoad) {
                if (fragment.loadingLayout != null)
                    fragment.loadingLayout.setState(3);
            }
        }
        // The refresh indicator ends no sooner than 1000 ms after requestStartTime.
        long period = System.currentTimeMillis() - fragment.requestStartTime;
        if (period < 1000) {
            fragment.mainHandler.postDelayed(this::stopRefreshing, 1000 - period);
        } else {
            fragment.recyclerView.refreshComplete();
        }
        // Clearing the field as well as unsubscribing lets the null checks here and in onError
        // tell that no subscription is active.
        if (fragment.subscription != null) {
            fragment.subscription.unsubscribe();
            fragment.subscription = null;
        }
    }

    private void stopRefreshing() {
        fragment.recyclerView.refreshComplete();
    }
}
