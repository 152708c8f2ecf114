/*
 * Logs in with WeChat profile data and delivers the reply as a ResultLoginEntity. The four profile
 * values are sent as given, two of them under different key names. parseSuccessData binds the
 * whole result string to the entity with fastjson, which throws on malformed JSON before the
 * listener is reached.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultLoginEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.json.JSONException;

public class WechatLoginRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<ResultLoginEntity> listener;

    public WechatLoginRequest() {
        this.setUrlMethod("1308");
    }

    public void requestWechatLogin(String openId, String wechatName, String sex,
                                   String headerPic, ResultCallbackAdapter<ResultLoginEntity> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("openId", openId);
        // wechatName is sent as nickName, and headerPic is sent as headImgUrl.
        paramsMap.put("nickName", wechatName);
        paramsMap.put("sex", sex);
        paramsMap.put("headImgUrl", headerPic);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        ResultLoginEntity resultLoginEntity = JSON.parseObject(baseEntity.result, ResultLoginEntity.class);

        // The listener must be the non-null one given to requestWechatLogin.
        listener.onComplete(resultLoginEntity);
    }

}
