/*
 * Turns a stream of trigger items into one Boolean per batch: it requests the stored permissions,
 * groups the results and decides whether all were granted.
 */
package com.belnevex.hudongba.utils.permission;

import rx.Observable;

// 返回一个boolean来确定是否所有权限都已被授予
class PermissionTransformer implements Observable.Transformer<Object, Boolean> {
    final PermissionRequester rxPermissions;
    final String[] permissions;

    PermissionTransformer(PermissionRequester rxPermissions, String[] permissions) {
        this.rxPermissions = rxPermissions;
        this.permissions = permissions;
    }

    /**
     * buffer(permissions.length) groups results into lists of that size. Example: with two names,
     * results A and B form one list [A, B], which AllGrantedFunc reduces to one Boolean; this
     * depends on the requester emitting one result per name.
     */
    @Override
    public Observable<Boolean> call(Observable<Object> o) {
        // 布尔处理,请求逐个权限请求，并返回一个boolean
        return rxPermissions.request(o, permissions)
                //把各个权限的结果收集成一个列表
                .buffer(permissions.length)
                .flatMap(new AllGrantedFunc(this));
    }
}
