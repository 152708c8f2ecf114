/*
 * Fetches notice groups and returns them as MessageNoticeListEntity items, each stamped with the
 * overall count from the same reply. parseSuccessData parses the result as a JSON object, binds
 * noticeGroupList with fastjson, then reads allCount. The parameter map is left empty.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.MessageNoticeListEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeGroupListRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<MessageNoticeListEntity> listener;

    public NoticeGroupListRequest() {
        this.setUrlMethod("1350");
    }

    public void requestNoticeGroupList(ResultCallbackAdapter<MessageNoticeListEntity> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {

        JSONObject jsonObject = new JSONObject(baseEntity.result);

        List<MessageNoticeListEntity> noticeGroupList = JSON.parseArray(getString(jsonObject, "noticeGroupList"), MessageNoticeListEntity.class);

        // allCount arrives as a string; a missing key throws JSONException and a non-integer value
        // throws NumberFormatException, and in either case the listener is not called.
        int allCount = Integer.parseInt(jsonObject.getString("allCount"));
        // Copies the one count into every item: for example, allCount "7" with three groups sets 7
        // on each of the three.
        for (int i = 0; i < noticeGroupList.size(); i++) {
            noticeGroupList.get(i).allCount = allCount;
        }

        listener.onComplete(noticeGroupList);
    }

}
