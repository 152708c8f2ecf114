/*
 * Sends a mobile-binding request and turns the server's result JSON into a BindAccountEntity.
 * bindMobile records actionType in a field and posts it with the mobile and code. parseSuccessData
 * later reads that field to decide whether the new secret, cookie id and cookie sign are saved.
 * After saving, a login sign is derived from the stored user id and the new secret and kept in the
 * session store, and then the entity goes to the callback.
 */
package app.api.service;

import android.text.TextUtils;

import app.api.config.Signer;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.BindAccountEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.UserSessionManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定账号
 */
public class BindAccountRequest extends ApiRequest<String> {

    // actionType 取值
    public static String ACTION_TYPE_FIRST = "1";
    public static String ACTION_TYPE_SECOND = "2";
    public static String ACTION_TYPE_THIRD = "3";

    /**
     * Read back in parseSuccessData, so it reflects the most recent bindMobile call on this
     * instance at the time the response is handled.
     */
    private String actionType;
    private ResultCallbackAdapter<BindAccountEntity> callback;

    public BindAccountRequest() {
        setUrlMethod("1306");
    }

    /**
     * 绑定手机
     */
    public void bindMobile(String actionType, String bindMobile, String code, ResultCallbackAdapter<BindAccountEntity> param) {
        if (param != null) {
            this.callback = param;
            setCallBackListener(param);
        }

        paramsMap = new HashMap<>();
        this.actionType = actionType;
        paramsMap.put("actionType", actionType);
        paramsMap.put("bindMobile", bindMobile);
        paramsMap.put("code", code);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        JSONObject json = new JSONObject(baseEntity.result);
        BindAccountEntity bindAccountEntity = new BindAccountEntity();
        // Each field is set only when its key is present, so a missing key leaves whatever the
        // entity starts with; for isSuccess only the string "1" counts as true, and "0", "true" or
        // an empty value give false.
        if (json.has("isSuccess")) {
            boolean isSuccess = TextUtils.equals(json.optString("isSuccess"), "1");
            bindAccountEntity.isSuccess = isSuccess;
        }
        if (json.has("upKey")) {
            bindAccountEntity.upKey = json.optString("upKey");
        }
        if (json.has("newSecret")) {
            bindAccountEntity.newSecret = json.optString("newSecret");
        }
        if (json.has("cookieId")) {
            bindAccountEntity.cookieId = json.optString("cookieId");
        }
        if (json.has("cookieSign")) {
            bindAccountEntity.cookieSign = json.optString("cookieSign");
        }

        // 绑定成功且 actionType 不为 "2" 时，保存新的登录凭证
        if(bindAccountEntity.isSuccess && !TextUtils.equals(actionType, ACTION_TYPE_SECOND)){
            // On success, any other actionType, null included, overwrites the stored secret,
            // cookie id and cookie sign with the response values.
            AppConfig.setPrivateSecret(MainApplication.appContext, bindAccountEntity.newSecret);
            AppConfig.setCookieId(MainApplication.appContext, bindAccountEntity.cookieId);
            AppConfig.setCookieSign(MainApplication.appContext, bindAccountEntity.cookieSign);

            // The login sign uses the response's newSecret directly rather than the stored value,
            // and is saved under the key "loginSign".
            String loginSign = Signer.signString(AppConfig.getUserId(), bindAccountEntity.newSecret);
            UserSessionManager.saveString(MainApplication.appContext, "loginSign", loginSign);
            HudongbaUtils.startHuDongBaService(MainApplication.appContext, 10L);
        }
        // The callback receives the entity on failure too, with isSuccess false and no credentials
        // saved.
        callback.onComplete(bindAccountEntity);
    }


}
