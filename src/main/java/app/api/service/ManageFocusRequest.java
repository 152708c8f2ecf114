/*
 * Sends a focus change for a shop to the web API and returns three strings to a ThreeTextCallback.
 * requestManageFocus stores the callback and installs an inner listener. It then signs the uid,
 * the shop id, the shop id's base-36 form and focus_type with "2" and AppConfig.privateSecret, and
 * posts. createUrlParams returns the signed map. parseManageFocusResult reads the reply, and any
 * JSONException is sent to onDataError.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.callback.ThreeTextCallback;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.AppUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [关注相关接口]<br/>
 *
 */
public class ManageFocusRequest extends TaskHandler<String> {

    /**
     * Signed map from the latest requestManageFocus call.
     */
    private Map<String, String> focusParams ;
    private ThreeTextCallback focusCallback;

    public ManageFocusRequest() {

        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void requestManageFocus(String uid, String mob, String state, ThreeTextCallback callback) {

        if (callback != null) {
            focusCallback = callback;
            setOnTransListener(new ManageFocusListener());
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("focus_shop_id", mob);
        // mob is sent twice: as focus_shop_id unchanged, and as shopId36 after
        // AppUtils.encodeBase36.
        params.put("shopId36", AppUtils.encodeBase36(mob));
        params.put("focus_type", state);

        focusParams = ApiConfig.signParams(
                "api.open.user.manager_focus", params, "2", AppConfig.privateSecret
        );

        doPost();
    }


    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return focusParams;
    }


    public void parseManageFocusResult(BaseEntity result) throws JSONException {

        JSONObject object = new JSONObject(result.result);

        // is_update is required, and a missing key throws into onDataError. focus_type and shop_id
        // fall back to "". Example: {"is_update":"1"} yields onTripleResult("1", "", "").
        String is_update = object.getString("is_update");
        String focus_type = object.has("focus_type") ?  object.getString("focus_type"):"";
        String shop_id = object.has("shop_id") ? object.getString("shop_id"):"";

        focusCallback.onTripleResult(is_update, focus_type, shop_id);
    }


    private class ManageFocusListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            focusCallback.onComplete();
        }

        @Override
        public void onComplete(BaseEntity results) {
            try {
                parseManageFocusResult(results);
            } catch (JSONException e) {
                e.printStackTrace();
                focusCallback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity errorEntity) {
            focusCallback.onDataError(errorEntity);
        }

        @Override
        public void onNetError(String msg) {
            focusCallback.onNetError(msg);
        }
    }

}
