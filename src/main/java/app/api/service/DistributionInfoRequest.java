/*
 * Looks up distribution details for one info item and passes the raw result string to the
 * listener. The info id is sent in base-36 form under infoId36, and a distribution id is added
 * only when one is given. Parameters are set up before getSysMap("2") and doPost are called, and
 * the reply comes back through parseSuccessData.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.alibaba.fastjson.JSONException;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.HashMap;

public class DistributionInfoRequest extends ApiRequest<SearchEntity> {

    private ResultCallbackAdapter<String> listener;

    public DistributionInfoRequest() {
        this.setUrlMethod("602");
    }

    public void requestDistributionInfo(String infoId, String distributionId,
                                        ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        // encodeBase36 is applied here, so callers pass the plain info id.
        paramsMap.put("infoId36", HudongbaUtils.encodeBase36(infoId));
        // A blank distribution id leaves the key out entirely rather than sending an empty value.
        if (HudongbaUtils.isNotBlank(distributionId)) {
            paramsMap.put("distributionId", distributionId);
        }

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        listener.onComplete(baseEntity.result);
    }

}
