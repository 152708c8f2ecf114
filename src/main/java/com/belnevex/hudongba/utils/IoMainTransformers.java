/*
 * Hands out one shared IoMainTransformer, cast to the caller's item type for use with compose().
 */
package com.belnevex.hudongba.utils;

import rx.Observable;

public class IoMainTransformers {
    private static final Observable.Transformer transformer = new IoMainTransformer();

    public static <T> Observable.Transformer<T, T> getIoMainTransformer() {
        return (Observable.Transformer<T, T>) transformer;
    }
}
