/*
 * Fetches one page of the notice centre list under method "1351" for a groupType, paged both by
 * lastNoticeId36 and by page number. parseSuccessData takes hasNextPage and the noticeList array
 * text from the result, parses the array into PartyNoticeListEntity objects with fastjson and
 * hands list and flag to the listener's two-argument onComplete.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.PartyNoticeListEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PartyNoticeListRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<PartyNoticeListEntity> listener;

    public PartyNoticeListRequest() {
        setUrlMethod("1351");
    }

    /**
     * 通知中心 获取列表数据
     *
     * @param lastNoticeId36 最后一条通知的id
     * @param pageNumber     页数
     */
    public void requestPartyNoticeList(String groupType, String lastNoticeId36, int pageNumber,
            ResultCallbackAdapter<PartyNoticeListEntity> resultCallback) {
        if (resultCallback != null) {
            listener = resultCallback;
            this.setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("groupType", groupType);
        paramsMap.put("lastNoticeId36", lastNoticeId36);
        // pageNumber is sent as text under the key "pageNum", e.g. 3 becomes "3".
        paramsMap.put("pageNum", String.valueOf(pageNumber));
        getSysMap("2");

        doPost();
    }

    @Override public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        JSONObject jsonObject = new JSONObject(baseEntity.result);
        // getString throws JSONException if hasNextPage is missing, so such a response produces no
        // callback.
        String hasNextPage = jsonObject.getString("hasNextPage");
        String noticeList = getString(jsonObject, "noticeList");
        List<PartyNoticeListEntity> registrationListEntityArray = JSON.parseArray(noticeList, PartyNoticeListEntity.class);
        listener.onComplete(registrationListEntityArray, hasNextPage);
    }
}
