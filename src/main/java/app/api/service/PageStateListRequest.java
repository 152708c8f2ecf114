/*
 * Pages through a list filtered by state through the BaseRequest flow and returns the raw result
 * string to the listener.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

public class PageStateListRequest extends BaseRequest {

    private ResultCallbackAdapter<String> listener;

    public PageStateListRequest() {
        this.setPath("2418");
    }

    public void requestPageStateList(int pageNum, String state, String searchType, ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            this.listener = listener;
            setListener(listener);
        }

        params = new HashMap<>();

        // The int page number is sent as text, so 2 becomes "2".
        params.put("pageNum", String.valueOf(pageNum));
        params.put("state", state);
        // type is fixed at "1" for every call.
        params.put("type", "1");
        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        // Needs a listener set by an earlier call with a non-null argument, since it is used
        // unchecked.
        listener.onComplete(baseEntity.result);
    }

}
