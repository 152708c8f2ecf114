/*
 * Requests a page of expert users for an area and tag group. The whole response, mapped by
 * fastjson onto a PlusVipEntity, goes to the callback. requestPlusVips passes its paging and
 * search arguments through unchanged and adds the area id in base-36 form.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.PlusVipEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.CommonUtil;

import java.util.HashMap;

import org.json.JSONException;

public class PlusVipListRequest extends ApiRequest<String> {
    private ResultCallbackAdapter<PlusVipEntity> callback;

    /**
     * 达人列表api
     */
    public PlusVipListRequest() {
        super();
        setUrlMethod("4515");
    }

    /**
     * 网络请求
     *
     * @param areaId      区域id
     * @param tagGroupId  标签组id
     * @param pageSize    每页条数
     * @param pageNum     页数
     * @param searchLevel 搜索级别
     * @param searchIndex 搜索索引
     * @param listener    监听
     */
    public void requestPlusVips(String areaId, String tagGroupId,String pageSize,String pageNum,String searchLevel,String searchIndex, ResultCallbackAdapter<PlusVipEntity> listener) {
        if (listener != null) {
            this.callback = listener;
            setCallBackListener(listener);
        }
        // Rebuilt on each call. Every argument is put as given, so a null argument is stored in
        // the map as null.
        paramsMap = new HashMap<>();
        paramsMap.put("areaId",areaId);
        paramsMap.put("areaId36",CommonUtil.encodeBase36(areaId));
        paramsMap.put("tagGroupId",tagGroupId);
        paramsMap.put("pageSize",pageSize);
        paramsMap.put("pageNum",pageNum);
        // queryType is always "2" for this request, and callers cannot change it.
        paramsMap.put("queryType","2");
        paramsMap.put("searchLevel",searchLevel);
        paramsMap.put("searchIndex",searchIndex);

        getSysMap("1");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        // Keys of result that have no matching PlusVipEntity field are not read.
        callback.onComplete(JSON.parseObject(baseEntity.result, PlusVipEntity.class));
    }
}
