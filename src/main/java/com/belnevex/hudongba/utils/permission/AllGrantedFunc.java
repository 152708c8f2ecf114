/*
 * Reduces one batch of permission results to a single verdict after first calling
 * DialogHelper.dismissDialog: it emits true when every Permission in the list is granted, false at
 * the first denial, and nothing for an empty list.
 */
package com.belnevex.hudongba.utils.permission;

import java.util.List;

import com.belnevex.pro.hudongba.utils.DialogHelper;

import rx.Observable;
import rx.functions.Func1;

class AllGrantedFunc implements Func1<Object, Observable<Boolean>> {
    final PermissionTransformer owner;

    AllGrantedFunc(PermissionTransformer owner) {
        this.owner = owner;
    }

    /**
     * Example: [camera granted, storage denied] stops at storage and emits false, while an empty
     * list completes without emitting a value.
     */
    public Observable<Boolean> allGranted(List<Permission> permissions) {
        DialogHelper.dismissDialog();
        // 没有结果时不发出任何值
        if (permissions.isEmpty()) {
            return Observable.empty();
        }
        // 遍历需要申请的权限
        for (Permission p : permissions) {
            // 有权限未被授予
            if (!p.granted) {
                return Observable.just(false);
            }
        }
        // 允许访问继续执行
        return Observable.just(true);
    }

    @Override
    public Observable<Boolean> call(Object o) {
        // Unchecked cast, so the upstream must pass a List of Permission, which is what buffer
        // supplies in PermissionTransformer.
        return allGranted((List<Permission>) o);
    }
}
