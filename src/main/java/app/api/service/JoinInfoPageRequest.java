/*
 * Requests one page of join-info data from path 4500, with frequency, pay-item and search filters.
 * It hands the raw response string to a ResultCallbackAdapter without parsing it.
 */
package app.api.service;

import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import app.api.service.callback.ResultCallbackAdapter;

import java.util.HashMap;

import org.json.JSONException;

/**
 * [获取报名列表数据]<br/>
 */
public class JoinInfoPageRequest extends BaseRequest {

    private ResultCallbackAdapter<String> joinInfoCallback;

    public JoinInfoPageRequest() {

        setPath("4500");
    }

    public void requestJoinInfoPage(String id36, String day, String payItem,
                                    String word, String page, String pageSize,
                                    ResultCallbackAdapter<String> callback) {

        if (callback != null) {
            this.joinInfoCallback = callback;
            setListener(callback);
        }

        // Parameter names differ from the argument names: day becomes frequencyId, page becomes
        // state and pageSize becomes pos.
        params = new HashMap<>();
        params.put("infoId36", id36);
        params.put("frequencyId", day);
        params.put("payItemId", payItem);

        params.put("searchWord", word);
        params.put("state", page);
        params.put("pos", pageSize);

        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {

        // No parsing happens here; the caller receives entity.result unchanged.
        joinInfoCallback.onComplete(entity.result);
    }


}
