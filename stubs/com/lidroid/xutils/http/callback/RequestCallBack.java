// Stand-in for xUtils' request callback; see the class comment.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Stand-in for xUtils' request callback (no registry serves xUtils): the request's owner calls
 * onStart when it begins, then onSuccess with the answer or onFailure with the error and its
 * message.
 */
public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
