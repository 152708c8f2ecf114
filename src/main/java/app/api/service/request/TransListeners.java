/*
 * Holds TransListener, a four-method result contract covering connection start, a parsed success
 * entity, a data error and a network error; the outer type declares no members of its own.
 */
package app.api.service.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

/**
 * 网络请求监听器
 */
public interface TransListeners<T> {

    /**
     * 网络请求结果监听
     */
    interface TransListener<T> {

        void onBeginConnect();

        void onComplete(BaseEntity entity);

        void onDataError(ResultErrorEntity entity);

        void onNetError(String errorCode);
    }
}
