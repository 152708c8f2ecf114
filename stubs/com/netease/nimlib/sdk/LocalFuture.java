// Part of the NetEase IM SDK stand-in: the answer of a service call, known when the call is
// made; the callback set on it hears it on the main looper (unless aborted before). A service
// may add events to send once the answer is out (then).
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public final class LocalFuture<T> implements AbortableFuture<T> {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final T value;
    private final int code;
    private boolean aborted;
    private boolean callbackSet;
    private Runnable after;

    private LocalFuture(T value, int code) {
        this.value = value;
        this.code = code;
    }

    public static <T> LocalFuture<T> success(T value) {
        return new LocalFuture<>(value, ResponseCode.RES_SUCCESS);
    }

    public static <T> LocalFuture<T> failed(int code) {
        return new LocalFuture<>(null, code);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        callbackSet = true;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (aborted) {
                    return;
                }
                if (code == ResponseCode.RES_SUCCESS) {
                    callback.onSuccess(value);
                } else {
                    callback.onFailed(code);
                }
                runAfter();
            }
        });
    }

    /**
     * Runs the given code on the main looper once the answer is out: right after the callback
     * hears it, or on its own when the caller sets no callback at once.
     */
    public LocalFuture<T> then(Runnable runnable) {
        after = runnable;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (!callbackSet && !aborted) {
                    runAfter();
                }
            }
        });
        return this;
    }

    private void runAfter() {
        Runnable runnable = after;
        after = null;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public boolean abort() {
        aborted = true;
        return true;
    }

    /** Runs the given code on the main looper (for the services that tell observers). */
    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
