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
 * parseSuccessData receives the state 0 result; the other events go to the adapter given to
 * setCallBackListener, or to a subclass that overrides them.
 */
public abstract class ApiRequest<T> extends TaskHandler<T> implements TransListeners.TransListener<T> {

    // 上传进度的标记错误码，见 TaskCallback
    private static final String PROGRESS_CODE = "-10000";

    // 请求参数
    protected Map<String, String> paramsMap = new HashMap<>();
    // 接口编号
    private String urlMethod = "";
    // 回调，由 setCallBackListener 设置
    private ResultCallbackAdapter<?> callback;

    /**
     * The request is its own transfer listener until a subclass sets another one.
     */
    public ApiRequest() {
        setUserAgent(ApiConfig.getUserAgent());
        setOnTransListener(this);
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
     * The adapter gets the transfer events: a success goes through parseSuccessData, upload
     * progress (errorCode -10000) to onUpProgress, the rest as they come.
     */
    public void setCallBackListener(ResultCallbackAdapter<?> callback) {
        this.callback = callback;
        setOnTransListener(this);
    }

    @Override
    public void onBeginConnect() {
        if (callback != null) {
            callback.onBeginConnect();
        }
    }

    @Override
    public void onComplete(BaseEntity entity) {
        try {
            parseSuccessData(entity);
        } catch (JSONException e) {
            e.printStackTrace();
            onDataError(createJSONError(e));
        }
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        if (callback == null) {
            return;
        }
        if (PROGRESS_CODE.equals(entity.errorCode)) {
            callback.onUpProgress(JSON.parseObject(entity.errorContext, ResultProgressEntity.class));
        } else {
            callback.onDataError(entity);
        }
    }

    @Override
    public void onNetError(String error) {
        if (callback != null) {
            callback.onNetError(error);
        }
    }

    /**
     * 解析请求成功返回的数据
     */
    public abstract void parseSuccessData(BaseEntity baseEntity) throws JSONException;
}
