package com.huawei.hmf.tasks;

/**
 * Stand-in for the HMS task result (outside SDK, not available here), under the shortened names
 * its callers use: a adds a completion listener, b tells success, e gives the failure. A task of
 * this stand-in is complete when made.
 */
public class f<T> {

    private final Exception exception;

    public f(Exception exception) {
        this.exception = exception;
    }

    public f<T> a(c_2<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean b() {
        return exception == null;
    }

    public Exception e() {
        return exception;
    }
}
