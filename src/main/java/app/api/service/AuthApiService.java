package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 提交收款认证申请（个人或企业，证件正反面与补充资料）
 * <br/>
 * The interface number is not given anywhere in the code; "auth.apply" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class AuthApiService extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public AuthApiService() {
        setUrlMethod("auth.apply");
    }

    public void applyAuth(String uid, String isPersonal, String name, String imageFront, String imageBack, String extraInfo, String contactName, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("isPersonal", isPersonal);
        paramsMap.put("name", name);
        paramsMap.put("imageFront", imageFront);
        paramsMap.put("imageBack", imageBack);
        paramsMap.put("extraInfo", extraInfo);
        paramsMap.put("contactName", contactName);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
