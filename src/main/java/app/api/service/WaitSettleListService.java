package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.WaitSettleEntity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待结算列表（分页）
 * <br/>
 * The interface number is not given anywhere in the code; "withdraw.wait_settle_list" names it
 * until the server's number is known. The page is read as the withdraw record list reads its own:
 * "next_state" ("0" = no further page) and the items under "data".
 */
public class WaitSettleListService extends ApiRequest<String> {

    private ResultCallbackAdapter<WaitSettleEntity> callback;

    public WaitSettleListService() {
        setUrlMethod("withdraw.wait_settle_list");
    }

    public void getWaitSettleList(String page, ResultCallbackAdapter<WaitSettleEntity> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("page_num", page);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        JSONObject json = new JSONObject(baseEntity.result);
        List<WaitSettleEntity> list = new ArrayList<>();
        if (json.has("data")) {
            list = JSON.parseArray(json.getString("data"), WaitSettleEntity.class);
        }
        callback.onComplete(getString(json, "next_state"), list);
    }
}
