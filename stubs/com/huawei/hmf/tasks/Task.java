package com.huawei.hmf.tasks;

/**
 * Stand-in for the HMS task result (outside SDK, not available here): addOnCompleteListener adds a
 * completion listener, isSuccessful tells success, getException gives the failure. A task of this
 * stand-in is complete when made.
 */
public class Task<T> {

    private final Exception exception;

    public Task(Exception exception) {
        this.exception = exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }
}
