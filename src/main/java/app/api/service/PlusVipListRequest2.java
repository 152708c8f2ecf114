/*
 * Requests one page of the plus VIP list under method code 4515 and returns the parsed
 * PlusVipEntity. requestPlusVipList registers the listener and sends the area id in plain and
 * base-36 form, along with the tag group, paging and search fields. It then adds system parameters
 * with getSysMap("1") and posts. parseSuccessData parses the whole reply into a single entity for
 * onComplete.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.PlusVipEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 描述：组织方列表
 */
public class PlusVipListRequest2 extends ApiRequest<String> {

    private ResultCallbackAdapter<PlusVipEntity> callback;

    public PlusVipListRequest2() {
        setUrlMethod("4515");
    }

    public void requestPlusVipList(String areaId, String tagGroupId, String pageSize, String pageNum, String searchLevel, String searchIndex,
                                   ResultCallbackAdapter<PlusVipEntity> listener) {
        if (listener != null) {
            callback = listener;
            setCallBackListener(listener);
        }

        // Every argument is sent as given; pageSize and pageNum arrive as strings, and no range
        // check happens here.
        paramsMap = new HashMap<>();
        paramsMap.put("areaId", areaId);
        paramsMap.put("areaId36", HudongbaUtils.encodeBase36(areaId));
        paramsMap.put("tagGroupId", tagGroupId);
        paramsMap.put("pageSize", pageSize);
        paramsMap.put("pageNum", pageNum);
        paramsMap.put("searchLevel", searchLevel);
        paramsMap.put("searchIndex", searchIndex);
        getSysMap("1");
        doPost();

    }

    @Override
    public void parseSuccessData(BaseEntity result) throws JSONException {
        PlusVipEntity entity = JSON.parseObject(result.result, PlusVipEntity.class);
        callback.onComplete(entity);
    }
}
