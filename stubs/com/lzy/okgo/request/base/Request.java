// Stand-in for OkGo's request base; see the class comment.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Stand-in for OkGo's request base (OkGo is not served by the registry). execute sends the
 * request through OkHttp: OkGo's common headers, then this request's own, the tag (for
 * OkGo.cancelTag) and this request's client, or OkGo's. A failed call is tried again as often as
 * OkGo's retry count says. An answer outside 200-299 is an error. A cancelled call reports
 * nothing.
 */
public abstract class Request<T, R extends Request> {

    protected final String url;
    private Object tag;
    private OkHttpClient client;
    private final Map<String, String> headers = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    /** The method, URL and body of this request; the callback hears of upload progress. */
    protected abstract okhttp3.Request.Builder generateRequest(AbsCallback<T> callback) throws IOException;

    public void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okGo.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        okhttp3.Request.Builder builder;
        try {
            builder = generateRequest(callback);
        } catch (IOException | RuntimeException e) {
            deliverError(callback, e);
            return;
        }
        for (Map.Entry<String, String> header : okGo.getCommonHeaders().headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (tag != null) {
            builder.tag(tag);
        }
        OkHttpClient httpClient = client != null ? client : okGo.getOkHttpClient();
        enqueue(httpClient.newCall(builder.build()), callback, 0, okGo.getRetryCount());
    }

    private void enqueue(Call call, final AbsCallback<T> callback, final int attempt, final int retryCount) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                if (failed.isCanceled()) {
                    return;
                }
                if (attempt < retryCount) {
                    enqueue(failed.clone(), callback, attempt + 1, retryCount);
                } else {
                    deliverError(callback, e);
                }
            }

            @Override
            public void onResponse(Call done, okhttp3.Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    deliverError(callback, new IOException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                final T body;
                try {
                    body = callback.convertResponse(response);
                } catch (Throwable e) {
                    if (!done.isCanceled()) {
                        deliverError(callback, e);
                    }
                    return;
                }
                OkGo.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        // After onSuccess or onError no onFinish call follows here, unlike OkGo,
                        // whose callbacks also get onFinish once a request ends.
                        callback.onSuccess(Response.success(body));
                    }
                });
            }
        });
    }

    private static <T> void deliverError(final AbsCallback<T> callback, final Throwable error) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(Response.<T>error(error));
            }
        });
    }
}
