package app.api.service.request;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultProgressEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 按接口编号请求的基类
 * <br/>
 * setUrlMethod points the request at ApiConfig.apiBaseUrl plus the number; a subclass fills
 * paramsMap, calls getSysMap to add the system parameters and the signature, then doPost.
 * parseSuccessData receives the state 0 result.
 */
public abstract class ApiRequest<T> extends TaskHandler<T> {

    // 上传进度的标记错误码，见 TaskCallback
    private static final String PROGRESS_CODE = "-10000";

    // 请求参数
    protected Map<String, String> paramsMap = new HashMap<>();
    // 接口编号
    private String urlMethod = "";

    public ApiRequest() {
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * @param method 接口编号，例如 "11002"
     */
    public void setUrlMethod(String method) {
        urlMethod = method;
        mUrl = ApiConfig.apiBaseUrl + method;
    }

    /**
     * 加入系统参数并签名
     *
     * @param level "1" 不需登录，空密钥签名；"2" 以用户密钥签名
     */
    protected void getSysMap(String level) {
        paramsMap = ApiConfig.signParams(urlMethod, paramsMap, level, AppConfig.privateSecret);
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return paramsMap;
    }

    /**
     * Routes the transfer events to the adapter: a success goes through parseSuccessData, upload
     * progress (errorCode -10000) to onUpProgress, the rest as they come.
     */
    public void setCallBackListener(final ResultCallbackAdapter<?> callback) {
        setOnTransListener(new TransListeners.TransListener<T>() {
            @Override
            public void onBeginConnect() {
                callback.onBeginConnect();
            }

            @Override
            public void onComplete(BaseEntity entity) {
                try {
                    parseSuccessData(entity);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onDataError(createJSONError(e));
                }
            }

            @Override
            public void onDataError(ResultErrorEntity entity) {
                if (PROGRESS_CODE.equals(entity.errorCode)) {
                    callback.onUpProgress(JSON.parseObject(entity.errorContext, ResultProgressEntity.class));
                } else {
                    callback.onDataError(entity);
                }
            }

            @Override
            public void onNetError(String error) {
                callback.onNetError(error);
            }
        });
    }

    /**
     * 解析请求成功返回的数据
     */
    public abstract void parseSuccessData(BaseEntity baseEntity) throws JSONException;
}
