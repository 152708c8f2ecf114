/*
 * Requests statistics for one info item, filtered by a statistics type and a time type, and passes
 * the raw result string to the listener. The info id is encoded to base 36 before sending, while
 * the two type values go out exactly as given. The map is rebuilt on each call before
 * getSysMap("2") and doPost run.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.alibaba.fastjson.JSONException;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.HashMap;

public class InfoStatisticsRequest extends ApiRequest<SearchEntity> {

    private ResultCallbackAdapter<String> listener;

    public InfoStatisticsRequest() {
        this.setUrlMethod("604");
    }

    public void requestInfoStatistics(String infoId, String statisticsType, String timeType,
                                      ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("infoId36", HudongbaUtils.encodeBase36(infoId));
        // Both type values are put even when null or blank; no isNotBlank check is made here.
        paramsMap.put("statisticsType", statisticsType);
        paramsMap.put("timeType", timeType);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        // Reached only after a call that set a non-null listener, since it is used unchecked.
        listener.onComplete(baseEntity.result);
    }

}
