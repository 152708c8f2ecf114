/*
 * Uploads one local image as a multipart post to the web API and reports the server's image
 * address through a ResultCallbackAdapter. upload sets the timeout, builds the uid and infoType
 * parameters, attaches the file and posts; parseSuccessData checks the result and chooses between
 * onComplete and onDataError.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传一张图片（直播间图片素材）
 * <br/>
 * The same upload as UploadImageRequest.uploadImage (api.open.system.upload_image on webApiUrl,
 * uid and infoType signed with the user's secret), reported through a ResultCallbackAdapter:
 * upload progress goes to onUpProgress, the image address ("real_img") to onComplete(String).
 */
public class ImageUploadService extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public ImageUploadService() {
        setUrlMethod("api.open.system.upload_image");
        mUrl = ApiConfig.webApiUrl;
    }

    /**
     * @param infoType 图片所属的类型，例如 "voiceLive"
     * @param fileName 文件在表单里的名称
     * @param filePath 本地图片路径；为空时不上传
     */
    public void upload(String infoType, String fileName, String filePath, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        // With an empty path, the method returns before any request is built and calls no
        // callback.
        if (HudongbaUtils.isNullOrEmpty(filePath)) {
            return;
        }
        setTimeOut(50000);
        paramsMap = new HashMap<>();
        // The uid comes from AppConfig, not from the caller.
        paramsMap.put("uid", AppConfig.getUserId());
        paramsMap.put("infoType", infoType);
        getSysMap("2");
        // If the file can't be attached, the error goes to onDataError and doPostFile is never
        // reached.
        try {
            createFileParams(fileName, filePath);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onDataError(createErrorData("本地图片读取失败，请重新选择图片", String.valueOf(e)));
            }
            return;
        }
        doPostFile();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        if (callback == null) {
            return;
        }
        // An empty result is reported as a data error, with the whole entity serialized as JSON
        // for detail.
        if (HudongbaUtils.isNullOrEmpty(baseEntity.result)) {
            callback.onDataError(createErrorData("服务器返回的result结果为空，请稍候重试", JSON.toJSONString(baseEntity)));
            return;
        }
        JSONObject json = new JSONObject(baseEntity.result);
        // Only a result object holding real_img counts as success.
        if (json.has("real_img")) {
            callback.onComplete(getString(json, "real_img"));
        } else {
            callback.onDataError(createErrorData("服务器返回的图片链接为空，请稍候重试", JSON.toJSONString(baseEntity)));
        }
    }
}
