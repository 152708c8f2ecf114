/*
 * Loads the SMS group list under method "7021" and delivers it as a list of
 * SectionalizationListEntity together with the hasNextPage flag. The page size is fixed at "20000"
 * so that one request returns every group; only the page number comes from the caller.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SectionalizationListEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsGroupListRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<SectionalizationListEntity> listener;

    public SmsGroupListRequest() {
        setUrlMethod("7021");
    }

    /**
     * 获取获取短信分组列表接口,一次拉完（目前只做都取完，不分页）
     *
     * @param pageNumber 页数
     */
    public void requestSmsGroupList(String pageNumber, ResultCallbackAdapter<SectionalizationListEntity> resultCallback) {
        if (resultCallback != null) {
            listener = resultCallback;
            this.setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("pageNum", pageNumber);
        // At this size any list of up to 20000 groups fits in the first page.
        paramsMap.put("pageSize", "20000");
        getSysMap("2");

        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        JSONObject jsonObject = new JSONObject(baseEntity.result);
        // getString throws JSONException if hasNextPage is missing, so such a response produces no
        // callback.
        String hasNextPage = jsonObject.getString("hasNextPage");
        String smsGroupList = getString(jsonObject, "smsGroupList");
        //获取获取短信分组列表
        List<SectionalizationListEntity> registrationListEntityArray = JSON.parseArray(smsGroupList, SectionalizationListEntity.class);
        listener.onComplete(registrationListEntityArray, hasNextPage);
    }
}
