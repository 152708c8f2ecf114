/*
 * Base for unsigned API requests. A subclass sets a path under ApiConfig.proApiUrl, assigns
 * params, calls buildParams to add the common fields, and implements handleEntity. The request
 * registers itself as its own trans listener. sendMessage turns message codes 0 to 3 into begin,
 * parsed-response, network-error and progress events. Successful responses reach handleEntity, and
 * begin and error events are forwarded to the NetCallback given to setListener.
 */
package com.belnevex.pro.hudongba.base;

import app.api.config.ApiConfig;
import app.api.config.ResponseParser;
import app.api.service.request.HttpRequest;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.callback.NetCallback;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.ErrorLogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest<T> extends HttpRequest<T> implements TransListeners.TransListener<T> {

  /**
   * Last value given to setPath; the full URL is held by HttpRequest.
   */
  public String path = "";
  /**
   * buildParams writes into this map and returns the same instance, so a subclass must assign it
   * first. createUrlParams also returns it, so later changes reach the request.
   */
  public Map<String, String> params;
  /**
   * Every forwarding method checks this for null, so without a listener the begin and error events
   * are dropped.
   */
  private NetCallback listener;

  public BaseRequest() {
    super();
    // With itself as the trans listener, the events dispatched by sendMessage arrive at the
    // overrides below.
    this.setOnTransListener(this);
    this.setUserAgent(ApiConfig.getDeviceAgent());
  }

  protected void setPath(String value) {
    path = value;
    // The path is appended to proApiUrl verbatim, with no separator added.
    setUrl(ApiConfig.proApiUrl + value);
  }

  protected Map<String, String> buildParams() {
    // Existing keys with these names are overwritten. No signature is added here, unlike
    // SignedRequest.buildParams.
    params.put("timestamp", String.valueOf(System.currentTimeMillis()));
    params.put("appKey", "102");
    params.put("version", "8.4.5");
    String clientId;
    // An empty uniqueId falls back to the cached "appUniqueId", whose default is empty.
    if ("".equals(ApiConfig.uniqueId)) {
      clientId = CacheUtil.getString(MainApplication.appContext, "appUniqueId", "");
    } else {
      clientId = ApiConfig.uniqueId;
    }
    params.put("clientId", clientId);
    return params;
  }

  @Override
  protected Map<String, String> createUrlParams() throws IOException {
    return params;
  }

  protected <TH extends NetCallback> void setListener(TH value) {
    listener = value;
  }


  @Override
  public void onBeginConnect() {
    if (null != listener) listener.onBeginConnect();
  }

  @Override
  public void onDataError(ResultErrorEntity errorEntity) {
    if (null != listener) listener.onDataError(errorEntity);
  }

  @Override
  public void onNetError(String errorMessage) {
    if (null != listener) listener.onNetError(errorMessage);
  }

  @Override
  public void onComplete(BaseEntity data) {
    // A JSONException from the subclass's parsing becomes a data error, so the listener receives
    // onDataError instead of a result.
    try {
      handleEntity(data);
    } catch (JSONException e) {
      e.printStackTrace();
      onDataError(createJSONError(e));
    }
  }

  @Override
  public void sendMessage(int val) {
    switch (val) {
      case 0:
        try {
          if (null != mOnTransListener)
            mOnTransListener.onBeginConnect();
        } catch (Exception e) {
          // The reported error uses one level of unwrapped cause, but the JSON test still checks
          // the outer exception. A non-JSON failure goes both to the listener as a network error
          // carrying the stack trace text and to ErrorLogUtils under the method name parsed from
          // mUrl and params.
          Throwable cause = e.getCause() != null ? e.getCause() : e;
          if (e instanceof JSONException) {
            if (null != mOnTransListener)
              mOnTransListener.onDataError(createJSONError(cause));
          } else {
            if (null != mOnTransListener)
              mOnTransListener.onNetError(ErrorLogUtils.stackTraceToString(cause));
            try {
              ErrorLogUtils.reportException(ErrorLogUtils.parseMethodName(mUrl, createUrlParams()), cause);
            } catch (IOException e1) {
              e1.printStackTrace();
            }
          }
          e.printStackTrace();
        }
        break;
      case 1:
        try {
          if (null != mOnTransListener) {
            // The body must parse as a JSON object. An array or malformed text throws
            // JSONException, which the catch below turns into a data error.
            String result = getResult().toString();
            if (!HudongbaUtils.isNullOrEmpty(result)) {
              JSONObject json = new JSONObject(result);
              // State 0 is success and state 1 is a reported server error. Any other state, 100
              // included, gives a data error carrying the raw result. A missing state or an empty
              // body each give a fixed data error.
              if (json.has("state")) {
                int state = json.getInt("state");
                ResponseParser parser = new ResponseParser();
                switch (state) {
                  case 0:
                    // Only state 0 leads to onComplete and then to handleEntity.
                    BaseEntity entity = parser.parseEntityWithFullPath(json);
                    mOnTransListener.onComplete(entity);
                    break;
                  case 1:
                    ResultErrorEntity error = parser.parseErrorWithDescribe(json);
                    mOnTransListener.onDataError(error);
                    // A state 1 error is delivered to the listener before it is logged.
                    ErrorLogUtils.reportError(ErrorLogUtils.parseMethodName(mUrl, createUrlParams()), error);
                    break;
                  default:
                    mOnTransListener.onDataError(createErrorData("\u670d\u52a1\u5668\u8fd4\u56de\u72b6\u6001\u7801\u5f02\u5e38\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5", result));
                    break;
                }
              } else {
                if (null != mOnTransListener)
                  mOnTransListener.onDataError(createErrorData("\u670d\u52a1\u5668\u8fd4\u56de\u72b6\u6001\u7801\u4e3a\u7a7a\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5", result));
              }
            } else {
              if (null != mOnTransListener)
                mOnTransListener.onDataError(createErrorData("\u670d\u52a1\u5668\u8fd4\u56de\u7ed3\u679c\u4e3a\u7a7a\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5", result));
            }
          }
        } catch (Exception e) {
          Throwable cause = e.getCause() != null ? e.getCause() : e;
          if (e instanceof JSONException) {
            if (null != mOnTransListener)
              mOnTransListener.onDataError(createJSONError(cause));
          } else {
            if (null != mOnTransListener)
              mOnTransListener.onNetError(ErrorLogUtils.stackTraceToString(cause));
            try {
              ErrorLogUtils.reportException(ErrorLogUtils.parseMethodName(mUrl, createUrlParams()), cause);
            } catch (IOException e1) {
              e1.printStackTrace();
            }
          }
          e.printStackTrace();
        }
        break;
      case 2:
        try {
          if (null != mOnTransListener) {
            // Message 2 delivers the stored error to the listener and then logs it. If either step
            // throws, the catch sends that exception to the listener and the log as well.
            mOnTransListener.onNetError(ErrorLogUtils.stackTraceToString(getErrorMessage()));
          }
          ErrorLogUtils.reportException(ErrorLogUtils.parseMethodName(mUrl, createUrlParams()), getErrorMessage());
        } catch (Exception e) {
          Throwable cause = e.getCause() != null ? e.getCause() : e;
          if (e instanceof JSONException) {
            if (null != mOnTransListener)
              mOnTransListener.onDataError(createJSONError(cause));
          } else {
            if (null != mOnTransListener)
              mOnTransListener.onNetError(ErrorLogUtils.stackTraceToString(cause));
            try {
              ErrorLogUtils.reportException(ErrorLogUtils.parseMethodName(mUrl, createUrlParams()), cause);
            } catch (IOException e1) {
              e1.printStackTrace();
            }
          }
          e.printStackTrace();
        }
        break;
      case 3:
        try {
          if (null != mOnTransListener)
            mOnTransListener.onDataError(getUpProgress());
        } catch (Exception e) {
          Throwable cause = e.getCause() != null ? e.getCause() : e;
          if (e instanceof JSONException) {
            if (null != mOnTransListener)
              mOnTransListener.onDataError(createJSONError(cause));
          } else {
            if (null != mOnTransListener)
              mOnTransListener.onNetError(ErrorLogUtils.stackTraceToString(cause));
            try {
              ErrorLogUtils.reportException(ErrorLogUtils.parseMethodName(mUrl, createUrlParams()), cause);
            } catch (IOException e1) {
              e1.printStackTrace();
            }
          }
          e.printStackTrace();
        }
        break;
    }
  }

  /**
   * Turns a state 0 BaseEntity into the subclass's result. A thrown JSONException reaches the
   * listener as a data error.
   */
  public abstract void handleEntity(BaseEntity entity) throws JSONException;
}
