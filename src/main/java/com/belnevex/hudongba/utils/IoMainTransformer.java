package com.belnevex.hudongba.utils;

import rx.Observable;

final class IoMainTransformer implements Observable.Transformer {
    @Override
    public Object call(Object o) {
        // The argument must be an Observable, otherwise the cast throws ClassCastException.
        return ((Observable) o)
                .subscribeOn(rx.e.a_2.a())
                .observeOn(rx.android.b.a_2.a());
    }
}
