// Stand-in for the NetEase IM SDK: the pending answer of a service call.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {

    void setCallback(RequestCallback<T> callback);
}
