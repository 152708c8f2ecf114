// Stand-in for xUtils' response; see the class comment.
package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils' response (no registry serves xUtils): what a RequestCallBack's onSuccess
 * receives; the callers read the answer from result.
 */
public final class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
