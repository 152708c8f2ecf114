/*
 * Pages through props, optionally narrowed by type and state, and passes the raw result string to
 * the listener. The page number is always sent, while each filter is added only when it is not
 * blank. The map is rebuilt on each call before getSysMap("2") and doPost.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.HashMap;

import org.json.JSONException;

public class PropListRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<String> listener;

    public PropListRequest() {
        this.setUrlMethod("12001");
    }

    public void requestPropList(int pageNum, String propTypeId, String propStateId, ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        // An int page such as 3 goes out as "3".
        paramsMap.put("pageNum", String.valueOf(pageNum));
        // A blank filter is left out, so page 1 with both filters blank sends only pageNum.
        if (HudongbaUtils.isNotBlank(propTypeId)) {
            paramsMap.put("propTypeId", propTypeId);
        }
        if (HudongbaUtils.isNotBlank(propStateId)) {
            paramsMap.put("propStateId", propStateId);
        }

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        listener.onComplete(baseEntity.result);
    }

}
