/*
 * Untyped Rx transformer that subscribes an Observable on the IO scheduler and delivers its items
 * on the Android main thread.
 */
package com.belnevex.hudongba.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class IoMainTransformer implements Observable.Transformer {
    @Override
    public Object call(Object o) {
        return ((Observable) o)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
