/*
 * Abstract base for network callbacks: it re-declares the three NetCallback methods as abstract so
 * every subclass must implement them, while the event hooks below have empty bodies and are
 * overridden only when a subclass needs them.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;

/**
 * 抽象基础监听器
 * <br/>
 */
public abstract class BaseTransListener implements NetCallback {

  @Override
  public abstract void onBeginConnect();

  @Override
  public abstract void onNetError(String errorCode);

  @Override
  public abstract void onDataError(ResultErrorEntity entity);

  /**
   * 操作/事件 回调（一个参数）
   */
  public void onEvent(Object data){};

  /**
   * 操作/事件 回调（两个参数）
   */
  public void onEventWithData(String key, Object data){};

  /**
   * 操作/事件 回调（三个参数）
   */
  public void onEventWithExtras(String key, Object data, Object extra){};

  public void onEventWithKeyData(String key, String subKey, Object data){};
}
