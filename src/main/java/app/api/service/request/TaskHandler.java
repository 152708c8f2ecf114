/*
 * Turns the numeric events posted by TaskCallback into calls on mOnTransListener. Code 1 parses
 * the stored response body as JSON and routes it by its state field; code 0 signals connection
 * start; code 2 reports the stored exception as a network error; code 3 forwards upload progress
 * through onDataError. Any exception thrown while handling an event goes to handleException, which
 * chooses between a data error and a network error.
 */
package app.api.service.request;

import android.annotation.SuppressLint;

import app.api.config.ResponseParser;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.ErrorLogUtils;
import com.belnevex.hudongba.utils.CommonUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求的任务处理者
 * <br/>
 */

@SuppressLint("HandlerLeak")
public class TaskHandler<T> extends HttpRequest<T> {

    @Override
    public void sendMessage(int what) {
        // There is no default branch, so codes other than 0 to 3 are ignored.
        switch (what) {
            case 1: // 请求成功
                try {
                    if (mOnTransListener != null) {
                        // A null result makes toString throw, and handleException then reports
                        // that through onNetError rather than onDataError.
                        String json = getResult().toString();

                        // An empty body counts as a data error, not a network error, and the raw
                        // json is passed along with the message.
                        if (CommonUtils.isNullOrEmpty(json)) {
                            if (mOnTransListener != null) {
                                mOnTransListener.onDataError(createErrorData("服务器返回结果为空，请稍候重试", json));
                            }
                            return;
                        }

                        // A body that is not valid JSON makes this constructor throw
                        // JSONException, which handleException turns into onDataError via
                        // createJSONError.
                        JSONObject object = new JSONObject(json);

                        if (object.has("state")) {
                            int status = object.getInt("state");
                            ResponseParser parser = new ResponseParser();

                            // state 0 is success and 1 a server error; any other value is a data
                            // error carrying the raw body.
                            switch (status) {
                                case 0:
                                    // 转换为实体类（图片上传的回答带 fullPath）
                                    BaseEntity entity = object.has("fullPath")
                                            ? parser.parseEntityWithFullPath(object) : parser.parseBaseEntity(object);
                                    // 执行响应回调
                                    mOnTransListener.onComplete(entity);
                                    break;
                                case 1:
                                    // The listener is notified before the error is reported, so a
                                    // failure while reporting cannot delay or suppress the
                                    // callback.
                                    ResultErrorEntity entityError = parser.parseErrorEntity(object);
                                    // 执行错误回调
                                    mOnTransListener.onDataError(entityError);

                                    String methodName = ErrorLogUtils.parseMethodName(mUrl, createUrlParams());
                                    // 上报数据错误
                                    ErrorLogUtils.reportError(methodName, entityError);

                                    break;
                                default:
                                    mOnTransListener.onDataError(createErrorData("服务器返回状态码异常，请稍候重试", json));
                                    break;
                            }
                        } else {
                            // A JSON object without a state field, e.g. {"data":1}, is treated as
                            // a data error carrying the raw body.
                            if( mOnTransListener != null ){
                                mOnTransListener.onDataError(createErrorData("服务器返回状态码为空，请稍候重试", json));
                            }
                        }
                    }
                } catch (Exception e) {
                    handleException(e);
                }
                break;
            case 0: // 开始连接
                try {
                    if (mOnTransListener != null) {
                        mOnTransListener.onBeginConnect();
                    }
                } catch (Exception e) {
                    handleException(e);
                }
                break;
            case 2: // 请求失败
                try {
                    if (mOnTransListener != null) {
                        mOnTransListener.onNetError(ErrorLogUtils.stackTraceToString(getErrorMessage()));
                    }

                    // Reporting sits outside the listener null check, so the exception is reported
                    // even when no listener is attached.
                    String methodName = ErrorLogUtils.parseMethodName(mUrl, createUrlParams());
                    // 上报网络异常
                    ErrorLogUtils.reportException(methodName, getErrorMessage());

                } catch (Exception e) {
                    handleException(e);
                }
                break;
            case 3: // 上传进度
                try {
                    if (mOnTransListener != null) {
                        // Progress arrives through onDataError, so onDataError implementations
                        // receive both real data errors and progress entities, which carry
                        // errorCode "-10000" with progress JSON.
                        mOnTransListener.onDataError(getUpProgress());
                    }
                } catch (Exception e) {
                    handleException(e);
                }
                break;
        }
    }

    /**
     * 处理回调过程中出现的异常
     */
    private void handleException(Exception e) {
        // The wrapped cause is preferred when present, so the callback and the report describe the
        // underlying failure; e itself is still what gets printed at the end.
        Throwable cause = e.getCause() != null ? e.getCause() : e;
        // The type test uses e, not cause, so a JSONException wrapped inside another exception
        // still takes the network-error path.
        if (e instanceof JSONException) {
            if (mOnTransListener != null) {
                mOnTransListener.onDataError(createJSONError(cause));
            }
        } else {
            if (mOnTransListener != null) {
                mOnTransListener.onNetError(ErrorLogUtils.stackTraceToString(cause));
            }

            // An IOException from building the method name or from reporting is caught and printed
            // here rather than propagated out of handleException.
            try {
                String methodName = ErrorLogUtils.parseMethodName(mUrl, createUrlParams());
                // 上报网络异常
                ErrorLogUtils.reportException(methodName, cause);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        // 打印堆栈信息
        e.printStackTrace();
    }
}
