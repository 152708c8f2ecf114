/*
 * An Rx observer for home recommendations. A non-null entity is bound through bindRecommend,
 * enables nested scrolling, clears firstLoad and sets loading state 0. A null entity on the first
 * load sets state 3. Both onNext and onError unsubscribe and null activity.subscription, so it
 * ends after one item or an error.
 */
package com.belnevex.hudongba.activity;

import app.api.service.result.entity.HomeRecommendEntity;

import rx.Observer;

class HomeRecommendSubscriber implements Observer {
    final TabNewHomeActivity activity;

    HomeRecommendSubscriber(final TabNewHomeActivity tabNewHomeActivity) {
        this.activity = tabNewHomeActivity;
    }

    @Override
    public void onCompleted() { }

    @Override
    public void onError(Throwable throwable) {
        // An error changes no loading state; it only ends and drops the subscription.
        if (activity.subscription != null) {
            activity.subscription.unsubscribe();
            activity.subscription = null;
        }
    }

    @Override
    public void onNext(Object entity) {
        handleRecommend((HomeRecommendEntity) entity);
    }

    public void handleRecommend(HomeRecommendEntity entity) {
        if (entity != null) {
            activity.bindRecommend(entity);
            if (entity == null) {
                activity.scrollView.setNestedScrollingEnabled(false);
            } else {
                activity.scrollView.setNestedScrollingEnabled(true);
            }
            // firstLoad is cleared only after a non-null entity, so a null first result keeps the
            // next load on first-load handling.
            activity.firstLoad= false;
            if (activity.loadingLayout != null) {
                activity.loadingLayout.setState(0);
            }
        } else {
            if (activity.firstLoad && activity.loadingLayout != null) {
                activity.loadingLayout.setState(3);
            }
        }
        if (activity.subscription != null) {
            activity.subscription.unsubscribe();
            activity.subscription = null;
        }
    }
}
