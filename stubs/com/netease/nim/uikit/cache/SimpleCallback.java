// Stand-in for the NetEase IM UI kit: the answer of a cache lookup.
package com.netease.nim.uikit.cache;

public interface SimpleCallback<T> {

    void onResult(boolean success, T result);
}
