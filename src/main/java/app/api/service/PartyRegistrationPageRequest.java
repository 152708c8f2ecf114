/*
 * Fetches a page of registrations under method "500", always with infoType "party". Page number,
 * page size and the isTicketing flag are passed through as strings. parseSuccessData reads
 * hasNextPage and the infoList array, parses the array into RegistrationListEntity objects and
 * passes list and flag to the listener.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.RegistrationListEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PartyRegistrationPageRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<RegistrationListEntity> listener;

    public PartyRegistrationPageRequest() {
        setUrlMethod("500");
    }

    /**
     * 发布者通知接口 分页获取报名列表
     * @param pageNumber  页数
     * @param pageSize 每页条数
     * @param isTicketing 购票信息
     */
    public void requestPartyRegistrationList(String pageNumber, String pageSize, String isTicketing, ResultCallbackAdapter<RegistrationListEntity> resultCallback) {
        if (resultCallback != null) {
            listener = resultCallback;
            this.setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("infoType", "party");
        // The page goes out under "pageNumber", whereas PartyRegistrationListRequest and
        // PartyNoticeListRequest send it as "pageNum".
        paramsMap.put("pageNumber", pageNumber);
        paramsMap.put("pageSize", pageSize);
        paramsMap.put("isTicketing", isTicketing);
        getSysMap("2");

        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        JSONObject jsonObject = new JSONObject(baseEntity.result);
        // getString makes a missing hasNextPage a JSONException, so the listener gets nothing for
        // such a response.
        String hasNextPage = jsonObject.getString("hasNextPage");
        String infoList = getString(jsonObject, "infoList");
        //分页获取报名列表
        List<RegistrationListEntity> registrationListEntityArray = JSON.parseArray(infoList, RegistrationListEntity.class);
        listener.onComplete(registrationListEntityArray, hasNextPage);
    }
}
