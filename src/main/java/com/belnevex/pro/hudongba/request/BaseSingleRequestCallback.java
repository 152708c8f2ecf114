package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A request callback in three steps, for the requests here that hand their raw result to
 * ResultCallbackAdapter.onComplete(String): onRequestStart when the request begins, then either
 * onRequestResponse with the raw JSON and that JSON parsed into T (by Gson; a String T gets the
 * raw text), or onRequestError for a server error or a network error. T is read from the
 * subclass's type argument, e.g. new BaseSingleRequestCallback&lt;VerifyEntity&gt;() {...}.
 */
public abstract class BaseSingleRequestCallback<T> extends ResultCallbackAdapter<String> {

    public abstract void onRequestStart();

    public abstract void onRequestError(RequestError error);

    public abstract void onRequestResponse(String rawData, T entity);

    @Override
    public void onBeginConnect() {
        onRequestStart();
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        onRequestError(new RequestError(errorEntity.errorCode, errorEntity.errorDescribe));
    }

    @Override
    public void onNetError(String err) {
        onRequestError(new RequestError(RequestError.NET_ERROR, err));
    }

    @Override
    public void onComplete(String rawData) {
        T entity;
        try {
            entity = parse(rawData);
        } catch (RuntimeException e) {
            onRequestError(new RequestError(RequestError.NET_ERROR, "unparsable result: " + e.getMessage()));
            return;
        }
        onRequestResponse(rawData, entity);
    }

    @SuppressWarnings("unchecked")
    T parse(String rawData) {
        Type type = entityType();
        if (type == String.class || type == Object.class) {
            return (T) rawData;
        }
        return new Gson().fromJson(rawData, type);
    }

    private Type entityType() {
        Class<?> c = getClass();
        while (c != null && c.getSuperclass() != BaseSingleRequestCallback.class) {
            c = c.getSuperclass();
        }
        if (c != null && c.getGenericSuperclass() instanceof ParameterizedType) {
            return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
        }
        return Object.class;
    }
}
