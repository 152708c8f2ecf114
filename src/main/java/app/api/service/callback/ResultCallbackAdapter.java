/*
 * Generic NetCallback base: subclasses must implement the begin-connect hook and the two error
 * hooks, and override only the onComplete shapes their request delivers. Every other variant, and
 * the upload-progress hook, is an empty default.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultProgressEntity;

import java.util.List;

public abstract class ResultCallbackAdapter<T> implements NetCallback {

    @Override
    public abstract void onNetError(String err);

    @Override
    public abstract void onDataError(ResultErrorEntity orbj);

    @Override
    public abstract void onBeginConnect();

    public void onComplete(String status, List<T> list) {
    }

    public void onComplete(List<T> list) {
    }

    /**
     * A call that passes only a list binds to onComplete(List) instead, since Java prefers the
     * fixed-arity overload over varargs.
     */
    public void onComplete(List<T> list, String... status) {
    }

    public void onComplete(T enity) {
    }

    public void onComplete(String... status) {
    }

    public void onComplete(T object, String... status) {
    }

    public void onComplete(String status, String status2) {
    }

    public void onComplete(String status, String status2, List<T> list) {
    }

    public void onComplete(List<T> list, List<T> list2, String... status) {
    }

    //上传进度
    public void onUpProgress(ResultProgressEntity progress) {
    }
}
