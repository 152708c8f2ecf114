/*
 * Posts the current user's id to a fixed request path and passes back the raw result string.
 */
package app.api.service;

import app.api.service.callback.NetCallback;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

public class UserIdRequest extends BaseRequest{

    public UserIdRequest(){
        setPath("5418");
    }

    public void fetch(ResultCallbackAdapter<String> callback){
        if (callback != null){
            this.callback = callback;
            // The callback is cast to NetCallback, so it must implement that interface as well.
            setListener((NetCallback) callback);
        }

        // params is filled before buildParams runs.
        params = new HashMap<>();
        params.put("userId", AppConfig.getUserId());
        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException{
        // entity.result is passed on unparsed.
        callback.onComplete(entity.result);
    }

    private ResultCallbackAdapter<String> callback;
}
