package com.belnevex.hudongba.utils;

import rx.Observable;

final class IoMainTransformer implements Observable.c_2 {
    @Override
    public Object call(Object o) {
        // The argument must be an Observable, otherwise the cast throws ClassCastException.
        return ((Observable) o)
                .b(rx.e.a_2.a())
                .a(rx.android.b.a_2.a());
    }
}
