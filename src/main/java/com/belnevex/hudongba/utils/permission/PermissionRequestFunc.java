/*
 * Maps every upstream item, whatever its value, to a fresh request for the same fixed set of
 * permissions through the shared requester.
 */
package com.belnevex.hudongba.utils.permission;

import rx.Observable;
import rx.functions.Func1;

class PermissionRequestFunc implements Func1<Object, Observable<Permission>> {

    final PermissionRequester rxPermissions;

    final String[] permissions;

    PermissionRequestFunc(PermissionRequester rxPermissions, String[] permissions) {

        this.rxPermissions = rxPermissions;

        this.permissions = permissions;
    }

    /**
     * The argument is ignored; only the stored permissions array decides what is asked.
     */
    public Observable<Permission> requestEach(Object o) {
        return rxPermissions.requestPermissions(permissions);
    }

    @Override
    public Observable<Permission> call(Object o) {
        return requestEach(o);
    }
}
