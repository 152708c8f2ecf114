// Stand-in for OkGo's callback base; see the class comment.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Stand-in for OkGo's callback base (OkGo is not served by the registry). OkGo calls, on the main
 * thread, onStart before the request goes out, then onSuccess or onError once, and
 * uploadProgress or downloadProgress as bytes move. convertResponse turns the HTTP answer into
 * the result; it runs on OkHttp's thread.
 */
public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void uploadProgress(Progress progress) {
    }

    public void downloadProgress(Progress progress) {
    }

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
