package app.api.service.request;

import app.api.service.result.entity.ResultErrorEntity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * 网络请求的基类
 * <br/>
 * Posts the parameters of createUrlParams() to mUrl through OkGo. TaskCallback stores the body,
 * the failure or the upload progress here and hands a code to sendMessage: 0 start, 1 success,
 * 2 failure, 3 upload progress.
 */
public abstract class HttpRequest<T> {

    // 本地错误的错误码
    private static final String LOCAL_ERROR_CODE = "-1";
    // Common parameters that doPostWithHeaders repeats as HTTP headers.
    private static final String[] HEADER_KEYS = {"timestamp", "appKey", "version", "clientId"};

    protected String mUrl;
    protected TransListeners.TransListener<T> mOnTransListener;

    // Written by TaskCallback before it calls sendMessage.
    String mResult;
    Throwable mErrorMessage;
    ResultErrorEntity mUpProgress;

    private String mUserAgent;
    // 超时时间（毫秒），0 表示使用 OkGo 的默认设置
    private int mTimeOut;
    private final Map<String, File> mFileParams = new LinkedHashMap<>();
    // The parameters of the request being built, read by doPostWithHeaders.
    private Map<String, String> mLastParams = new HashMap<>();

    public void setOnTransListener(TransListeners.TransListener<T> listener) {
        mOnTransListener = listener;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    /**
     * @param timeOut 连接、读、写的超时时间，单位毫秒
     */
    public void setTimeOut(int timeOut) {
        mTimeOut = timeOut;
    }

    /**
     * 请求参数。The base sends none; subclasses return their signed map.
     */
    protected Map<String, String> createUrlParams() throws IOException {
        return new HashMap<>();
    }

    /**
     * Adds a file part for doPostFile. A path that names no file throws, and nothing is added.
     */
    protected void createFileParams(String key, String path) throws FileNotFoundException {
        File file = new File(path);
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        mFileParams.put(key, file);
    }

    /**
     * 处理请求结果，what: 0 开始连接，1 请求成功，2 请求失败，3 上传进度
     */
    public abstract void sendMessage(int what);

    /**
     * POST 请求，参数以表单提交
     */
    public void doPost() {
        PostRequest<String> request = buildPost();
        if (request != null) {
            request.execute(new FormCallback(this));
        }
    }

    /**
     * Same as doPost; the common parameters (timestamp, appKey, version, clientId) also go as
     * headers.
     */
    public void doPostWithHeaders() {
        PostRequest<String> request = buildPost();
        if (request == null) {
            return;
        }
        for (String key : HEADER_KEYS) {
            String value = mLastParams.get(key);
            if (value != null) {
                request.headers(key, value);
            }
        }
        request.execute(new FormCallback(this));
    }

    /**
     * A form post reports no upload progress: sendMessage(3) hands progress to onDataError, which
     * only the file uploads' listeners read as progress (errorCode -10000).
     */
    private static class FormCallback extends TaskCallback {
        FormCallback(HttpRequest task) {
            super(task);
        }

        @Override
        public void uploadProgress(Progress progress) {
        }
    }

    /**
     * 上传文件：表单参数加上 createFileParams 添加的文件
     */
    public void doPostFile() {
        PostRequest<String> request = buildPost();
        if (request == null) {
            return;
        }
        for (Map.Entry<String, File> entry : mFileParams.entrySet()) {
            request.params(entry.getKey(), entry.getValue());
        }
        mFileParams.clear();
        request.execute(new TaskCallback(this));
    }

    /**
     * Builds the post; when the parameters can't be made the failure goes to sendMessage(2) and
     * null is returned.
     */
    private PostRequest<String> buildPost() {
        Map<String, String> params;
        try {
            params = createUrlParams();
        } catch (IOException e) {
            mErrorMessage = e;
            sendMessage(2);
            return null;
        }
        mLastParams = params == null ? new HashMap<String, String>() : params;
        PostRequest<String> request = OkGo.<String>post(mUrl).tag(this);
        if (mUserAgent != null) {
            request.headers("User-Agent", mUserAgent);
        }
        if (mTimeOut > 0) {
            OkHttpClient client = OkGo.getInstance().getOkHttpClient().newBuilder()
                    .connectTimeout(mTimeOut, TimeUnit.MILLISECONDS)
                    .readTimeout(mTimeOut, TimeUnit.MILLISECONDS)
                    .writeTimeout(mTimeOut, TimeUnit.MILLISECONDS)
                    .build();
            request.client(client);
        }
        request.params(mLastParams);
        return request;
    }

    public String getResult() {
        return mResult == null ? "" : mResult;
    }

    public Throwable getErrorMessage() {
        return mErrorMessage;
    }

    public ResultErrorEntity getUpProgress() {
        return mUpProgress;
    }

    /**
     * 生成本地的错误信息
     *
     * @param describe 提示给用户的描述
     * @param context  出错时的原始内容
     */
    protected ResultErrorEntity createErrorData(String describe, String context) {
        ResultErrorEntity entity = new ResultErrorEntity();
        entity.errorCode = LOCAL_ERROR_CODE;
        entity.errorDescribe = describe;
        entity.errorContext = context;
        return entity;
    }

    /**
     * 数据解析异常：the description is the exception's message and the context is the raw body.
     */
    protected ResultErrorEntity createJSONError(Throwable e) {
        String message = e == null || e.getMessage() == null ? "数据解析异常" : e.getMessage();
        return createErrorData(message, getResult());
    }

    /**
     * 取字符串字段：缺少或为 null 时返回 ""
     */
    protected String getString(JSONObject json, String key) {
        return getString(json, key, "");
    }

    /**
     * 取字符串字段：缺少、为 null 或为空时返回 defaultValue
     */
    protected String getString(JSONObject json, String key, String defaultValue) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return defaultValue;
        }
        String value = json.optString(key);
        return value.length() == 0 ? defaultValue : value;
    }

    /**
     * 取整数字段：缺少或不是数字时返回 defaultValue
     */
    protected int getInt(JSONObject json, String key, int defaultValue) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return defaultValue;
        }
        return json.optInt(key, defaultValue);
    }
}
