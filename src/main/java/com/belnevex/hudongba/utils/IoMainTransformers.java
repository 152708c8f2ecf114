package com.belnevex.hudongba.utils;

import rx.Observable;

public class IoMainTransformers {
    /**
     * One shared, untyped instance is reused for every element type, and the cast below is
     * unchecked.
     */
    private static final Observable.c_2 transformer = new IoMainTransformer();

    public static <T> Observable.c_2<T, T> getIoMainTransformer() {
        return (Observable.c_2<T, T>) transformer;
    }
}
